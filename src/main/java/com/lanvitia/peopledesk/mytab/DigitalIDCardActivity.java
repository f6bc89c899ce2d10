/*
 * Shows an employee's digital ID card loaded from api/show_id_card and lets the user generate a
 * card or save it as a JPEG. initViews finds the views, sets the generate button to post
 * api/generate_id_card and sends the first show request. onSuccessResponse picks its branch by
 * request path: a show reply fills the card views or shows the empty panel, and a successful
 * generate reply fetches the card again once its alert is confirmed. The download menu item needs
 * isID_available, which only a show reply sets, then permission request 113, whose grant runs
 * createbitmapImage.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.IDCardResponse;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

public class DigitalIDCardActivity extends LanvitiaBaseActivity {
    ImageView iv_profile_image,iv_company_logo;
    TextView tv_emp_name,tv_emp_role,tv_emp_id,tv_valid_date,tv_genetate,tv_system_generated_text;
    LinearLayout ll_id_card,ll_no_id_card;
    /**
     * Set only by an api/show_id_card reply: true when the generate flag is not 1, otherwise
     * false. It starts false, so the download menu refuses to save until a card has loaded.
     */
    boolean isID_available=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_digital_id_card,this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
    @Override
    public void onSuccessResponse(String requestCode, String jsonResponse) {
        // Cases match the paths passed to callGetData and callPostData, so a reply for any other
        // path falls through without effect.
        switch (requestCode) {
            case "api/show_id_card":
                IDCardResponse response = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), IDCardResponse.class);
                if (response!=null){
                    if (response.getStatus()){
                        // A generate flag of 1 swaps in the empty panel with the generate button
                        // and blocks downloads; any other value fills and shows the card.
                        if (response.getGenerateFlag()==1){
                            isID_available=false;
                            ll_id_card.setVisibility(View.GONE);
                            ll_no_id_card.setVisibility(View.VISIBLE);
                        }
                        else {
                            isID_available=true;
                            ll_id_card.setVisibility(View.VISIBLE);
                            ll_no_id_card.setVisibility(View.GONE);
                            // Every field comes from the nested id card object; role, id and
                            // validity get a prefix, so designation Manager shows as "Role -
                            // Manager".
                            tv_emp_name.setText(response.getIdCard().getEmployeeName());
                            tv_emp_role.setText("Role - "+response.getIdCard().getDesignation());
                            tv_emp_id.setText("ID - "+response.getIdCard().getEmployeeId());
                            tv_system_generated_text.setText(getString(R.string.act_system_generated));
                            tv_valid_date.setText(getString(R.string.act_id_card_valid)+" "+response.getIdCard().getValidUpto());
                            // The logo comes from the top-level response and the photo from the
                            // nested card, both loaded with the same two false flags.
                            ImageUtils.loadImage(this,iv_company_logo,response.getCompanyLogo(), false, false);
                            ImageUtils.loadImage(this,iv_profile_image,response.getIdCard().getProfilePicture(), false, false);
                        }
                    }
                    else {
                        // A false status and a null parse both end in NativeUtils.successNoAlert,
                        // here and in the generate case.
                        NativeUtils.successNoAlert(this);
                    }
                }
                else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/generate_id_card":
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), SuccessResult.class);
                if (result!=null){
                    if (result.getStatus()){
                        // The card is fetched again only from the alert's positive callback, so
                        // the new card appears only after the user confirms; the negative callback
                        // does nothing and the empty panel stays.
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                callGetData("api/show_id_card", "", "", new JSONObject(), true, false);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }
                    else {
                        NativeUtils.successNoAlert(this);
                    }
                }
                else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }

    }

    /**
     * Failed replies for either path are ignored, so the views keep the state set by the last
     * successful reply.
     */
    @Override
    public void onFailureResponse(String requestCode, String jsonResponse) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permissionstate, int requestCode){

        // 113 is the code the download menu passes to checkPermission; only a granted result with
        // that code saves the card image.
        if (permissionstate && requestCode == 113){
            createbitmapImage();
        }
    }

    @Override
    protected void initViews() {
        Bundle bundle=new Bundle();
        // An empty bundle is logged under the IdCard event each time the screen is set up.
        FBAnalytics.setEventProperty(this,"IdCard",bundle);
        setHeaderCustomActionBar(getString(R.string.act_digital_id_card));
        iv_company_logo=findViewById(R.id.iv_company_logo);
        iv_profile_image=findViewById(R.id.iv_profile_image);
        tv_emp_name=findViewById(R.id.tv_emp_name);
        tv_emp_role=findViewById(R.id.tv_emp_role);
        tv_emp_id=findViewById(R.id.tv_emp_id);
        tv_valid_date=findViewById(R.id.tv_valid_date);
        tv_genetate=findViewById(R.id.tv_genetate);
        ll_id_card=findViewById(R.id.ll_id_card);
        ll_no_id_card=findViewById(R.id.ll_no_id_card);
        tv_system_generated_text=findViewById(R.id.tv_system_generated_text);
        tv_genetate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generate request posts an empty JSON body; its reply comes back to
                // onSuccessResponse under the same path.
                callPostData("api/generate_id_card", new JSONObject(), true, false);

            }
        });
        // The first card load is sent at setup, before the user can generate or download anything.
        callGetData("api/show_id_card", "", "", new JSONObject(), true, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_download_id_card, menu);
        return true;
    }
    /**
     * Draws ll_id_card into a bitmap of its current size, writes it as a JPEG named IMG_ plus the
     * time in milliseconds into the app's ID card folder and tells the user the result.
     * ProjectUtils.deleteFilesInDir is called on that folder before the new file path is
     * requested.
     */
    public void createbitmapImage() {
        ll_id_card.setDrawingCacheEnabled(true);
        ll_id_card.buildDrawingCache();
        // Width and height are the view's current laid-out size; isID_available being true means
        // the card panel was made VISIBLE by the show reply.
        Bitmap bm = Bitmap.createBitmap(ll_id_card.getWidth(), ll_id_card.getHeight(), Bitmap.Config.ARGB_8888);
        ll_id_card.setDrawingCacheEnabled(false);
        Canvas bigCanvas = new Canvas(bm);

        // A millisecond timestamp keeps names distinct, so a value of 123456 gives IMG_123456.jpg.
        String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        String mImageName = "IMG_" + timeStamp + ".jpg";
        ProjectUtils.deleteFilesInDir(this,"/"+getString(R.string.app_name) +"/ID card");

        File file_path =ProjectUtils.getOutputMediaFile(this,mImageName,"/"+getString(R.string.app_name) +"/ID card");
        // When no output file can be made, the download ends with only a log entry and no alert to
        // the user.
        if (file_path==null){
            NativeUtils.ErrorLog("Image download error", "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            // Drawing waits until a file path exists, so nothing is rendered when the path is
            // null.
            ll_id_card.draw(bigCanvas);
            FileOutputStream fileOutputStream = new FileOutputStream(file_path);
            // JPEG quality 90 on the 0 to 100 scale.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Below API 29 the file at file_path is the only copy written. From 29 on, that file
            // is decoded again and handed to saveBitmap, and a failure there is reported to the
            // user instead of the success alert.
            if (Build.VERSION.SDK_INT < 29) {
                commonHepAlert(getString(R.string.act_download_success));
            }
            else {
                // From Android 10 the image is also saved through ProjectUtils.saveBitmap
                try {
                    // The JPEG just written is decoded back, so saveBitmap receives the compressed
                    // image under the same name and folder.
                    Bitmap b = BitmapFactory.decodeFile(file_path.getAbsolutePath());
                    Uri uri = ProjectUtils.saveBitmap(this, b, Bitmap.CompressFormat.JPEG, "image/jpeg", mImageName, "/" + getString(R.string.app_name) + "/ID card");
                    // The returned uri is only logged.
                    NativeUtils.ErrorLog("URI: ", uri.toString());
                }catch (IOException e){
                    e.printStackTrace();
                    commonHepAlert("Unable to save ID card");
                    return;
                }
                // Android 10 and above use their own success message.
                commonHepAlert(getString(R.string.act_download_success_q));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            commonHepAlert("Unable to save ID card");
        } catch (IOException e) {
            e.printStackTrace();
            commonHepAlert("Unable to save ID card");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving needs a loaded card, then permission code 113 with the inherited
        // downloadPermission; the file is written only in onRequestPermissionsResult.
        if (id == R.id.menu_download) {
            if (isID_available){
                checkPermission(113,downloadPermission);
            }else {
                commonHepAlert("Please generate ID card");
            }
            return true;
        }
        else if (id==android.R.id.home){
            // The home arrow acts as back; every item returns true, so each selection counts as
            // handled.
            onBackPressed();
        }

        return true;
    }
}
