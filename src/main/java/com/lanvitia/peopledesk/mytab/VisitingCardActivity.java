/*
 * Shows the signed-in employee's visiting card and lets the user download or share an image of it.
 * initViews checks the download permission and posts an empty request to "api/visiting_card", and
 * onSuccessResponse parses the reply and has setData fill the card views. The download and share
 * menu actions each render fl_visitingcaard_bitmap into a bitmap. Each clears the VisitingCard
 * folder under the app name and writes one new timestamped file. Download writes a JPEG and, on
 * Android Q and later, also saves it through ProjectUtils.saveBitmap, while share writes the file
 * and offers it through a chooser.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.VisitingCardResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

public class VisitingCardActivity extends LanvitiaBaseActivity {
    LinearLayout ll_visiting_card, ll_client_logo, ll_work_location;
    FrameLayout fl_visitingcaard_bitmap;
    ImageView iv_logo, iv_client_logo;
    TextView tv_name, tv_designation, tv_no, tv_address, tv_address_1, tv_work_location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_visiting_card,VisitingCardActivity.this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String apiCode, String data) {
        switch (apiCode) {
            case "api/visiting_card":
                // Gson returns null for empty JSON input, and that case hides the card and shows
                // NativeUtils.successNoAlert instead of filling the views.
                VisitingCardResponse visitingCardResponse = new Gson().fromJson(NativeUtils.getJsonReader(data), VisitingCardResponse.class);
                if (visitingCardResponse != null) {
                    ll_visiting_card.setVisibility(View.VISIBLE);
                    setData(visitingCardResponse);
                }else{
                    // INVISIBLE rather than GONE keeps the card's space in the layout.
                    ll_visiting_card.setVisibility(View.INVISIBLE);
                    NativeUtils.successNoAlert(VisitingCardActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiCode, String msg) {

    }
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.visiting_card));
        ll_visiting_card = (LinearLayout) findViewById(R.id.ll_visiting_card);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address_1 = (TextView) findViewById(R.id.tv_address_1);
        fl_visitingcaard_bitmap = (FrameLayout) findViewById(R.id.fl_visitingcaard_bitmap);
        iv_client_logo = (ImageView) findViewById(R.id.iv_client_logo);
        ll_client_logo = (LinearLayout) findViewById(R.id.ll_client_logo);
        ll_work_location = (LinearLayout) findViewById(R.id.ll_work_location);
        tv_work_location = (TextView) findViewById(R.id.tv_work_location);
        // Permission request 113 runs before the fetch; onRequestPermissionsResult ignores the
        // result, so the fetch does not wait for it.
        checkPermission(113, downloadPermission);
        callVisitingCard();
    }

    /**
     * Fills the card from employeeInfo. Every getter result is used directly, and equals or
     * isEmpty is called on the logo, email and work location, so those must be non-null.
     */
    public void setData(VisitingCardResponse visitingCardResponse){
        ImageUtils.loadImage(VisitingCardActivity.this, iv_logo, visitingCardResponse.getEmployeeInfo().getVisitingCardLogo(), false, false);
        ImageUtils.loadImage(VisitingCardActivity.this, iv_client_logo, visitingCardResponse.getEmployeeInfo().getVisitingCardLogoTwo(), false, false);
        // The second logo row is made INVISIBLE, not GONE, when its URL is "", so the card layout
        // keeps its shape.
        if (!visitingCardResponse.getEmployeeInfo().getVisitingCardLogoTwo().equals("")){
            ll_client_logo.setVisibility(View.VISIBLE);
        }else {
            ll_client_logo.setVisibility(View.INVISIBLE);
        }
        tv_name.setText(visitingCardResponse.getEmployeeInfo().getFirstName() + " " + visitingCardResponse.getEmployeeInfo().getLastName());
        tv_designation.setText(visitingCardResponse.getEmployeeInfo().getRoleName());
        if (visitingCardResponse.getEmployeeInfo().getEmailId().equals("")){
            tv_no.setText(visitingCardResponse.getEmployeeInfo().getContactNo());
        }else {
            tv_no.setText(visitingCardResponse.getEmployeeInfo().getContactNo() + " | " + visitingCardResponse.getEmployeeInfo().getEmailId());
        }
        tv_address.setText(visitingCardResponse.getEmployeeInfo().getAddress1());
        tv_address_1.setText(visitingCardResponse.getEmployeeInfo().getAddress2());
        // An empty work location hides the whole row with GONE, removing its space.
        if (visitingCardResponse.getEmployeeInfo().getWorkLocation().isEmpty()) {
            ll_work_location.setVisibility(View.GONE);
        }
        else {
            ll_work_location.setVisibility(View.VISIBLE);
            tv_work_location.setText(visitingCardResponse.getEmployeeInfo().getWorkLocation());
        }
    }

    public void callVisitingCard() {
        JSONObject jsonObject = new JSONObject();
        callPostData("api/visiting_card", jsonObject, true, false);
    }


    /**
     * Saves the rendered card for download. The frame must already be laid out with a nonzero
     * size, because Bitmap.createBitmap rejects a zero width or height.
     */
    public void createbitmapImage() {
        fl_visitingcaard_bitmap.setDrawingCacheEnabled(true);
        fl_visitingcaard_bitmap.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(fl_visitingcaard_bitmap.getWidth(), fl_visitingcaard_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        fl_visitingcaard_bitmap.setDrawingCacheEnabled(false);
        Canvas canvas = new Canvas(bitmap);
        // Timestamped name, for example "IMG_123456.jpg" for a millisecond count of 123456.
        String imageName = "IMG_" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";

        //delete old files from the visiting card directory
        ProjectUtils.deleteFilesInDir(VisitingCardActivity.this, "/" + getString(R.string.app_name) + "/VisitingCard");
        //output file to save the visiting card image
        File fileObj = ProjectUtils.getOutputMediaFile(VisitingCardActivity.this, imageName, "/" + getString(R.string.app_name) + "/VisitingCard");
        // A null file only produces a log entry; the user sees no message in this case.
        if (fileObj == null) {
            NativeUtils.ErrorLog("Image download error", "Error creating media file, check storage permissions: ");
        } else {
            try {
                // Drawing onto a canvas backed by the bitmap copies the frame's current pixels
                // into it; JPEG quality is 90.
                fl_visitingcaard_bitmap.draw(canvas);
                FileOutputStream outputStream = new FileOutputStream(fileObj);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
                // Below Q the written file is the final result. From Q on, the file is decoded
                // again and stored through ProjectUtils.saveBitmap, and the success alert uses the
                // Q-specific message.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    commonHepAlert(getString(R.string.visiting_card_download_success));
                } else {
                    try {
                        Bitmap srcBmp = BitmapFactory.decodeFile(fileObj.getAbsolutePath());
                        Uri savedImageURI = ProjectUtils.saveBitmap(VisitingCardActivity.this, srcBmp, Bitmap.CompressFormat.JPEG, "image/jpeg", imageName, "/" + getString(R.string.app_name) + "/VisitingCard");
                        NativeUtils.ErrorLog("URI: ", savedImageURI.toString());
                        // This success alert shows only when saveBitmap completed.
                        commonHepAlert(getString(R.string.visiting_card_download_success_q));
                    }catch (IOException e){
                        e.printStackTrace();
                        Toast.makeText(this, "Error, Please Try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (FileNotFoundException e) {
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders and writes the card like createbitmapImage, but as PNG data. Bitmap.compress ignores
     * the quality of 90 for PNG. The file is then offered to other apps through an ACTION_SEND
     * chooser.
     */
    private void shareImage() {
        fl_visitingcaard_bitmap.setDrawingCacheEnabled(true);
        fl_visitingcaard_bitmap.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(fl_visitingcaard_bitmap.getWidth(), fl_visitingcaard_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        fl_visitingcaard_bitmap.setDrawingCacheEnabled(false);
        Canvas canvas = new Canvas(bitmap);
        String imageName = "IMG_" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
        ProjectUtils.deleteFilesInDir(VisitingCardActivity.this, "/" + getString(R.string.app_name) + "/VisitingCard");
        File fileObj = ProjectUtils.getOutputMediaFile(VisitingCardActivity.this, imageName, "/" + getString(R.string.app_name) + "/VisitingCard");
        if (fileObj == null){
            NativeUtils.ErrorLog("Image download error", "Error creating media file, check storage permissions: ");
        }else {
            try {
                fl_visitingcaard_bitmap.draw(canvas);
                FileOutputStream outputStream = new FileOutputStream(fileObj);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileObj));
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error, Please Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_visiting_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Download saves to storage, share opens the chooser, and the home button acts like Back.
        // True is returned for every item, handled or not.
        if (item.getItemId() == R.id.menu_download) {
            createbitmapImage();
        } else if (item.getItemId() == R.id.menu_share) {
            shareImage();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {

    }
}
