/*
 * Hosts a camera scanner inside the screen's layout and returns the first decoded QR code to the
 * calling screen as its activity result. The scanner view is created in initViews, and the camera
 * starts only when the camera permission result comes back granted. After that, onPause stops the
 * camera and onResume restarts it, with two flags making sure a restart happens only if permission
 * had been granted.
 */
package com.lanvitia.peopledesk.digitalsupervisor.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.databinding.ActivityQrcodeBinding
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QRCodeScannerActivity : LanvitiaBaseActivity(), ZXingScannerView.ResultHandler {
    private lateinit var binding: ActivityQrcodeBinding
    var mScannerView: ZXingScannerView? = null
    private var mCameraGranted = false
    private var mCameraPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityQrcodeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onResume() {
        super.onResume()
        mScannerView!!.setResultHandler(this)
        if (mCameraPaused) {
            mCameraPaused = false
            mScannerView!!.startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        mScannerView!!.stopCamera()
        // Records whether there is a camera to restart. With permission granted, a pause sets this
        // to true, and the next onResume restarts the camera and clears the flag; without
        // permission it stays false and resume leaves the camera off.
        mCameraPaused = mCameraGranted
    }

    override fun initViews() {
        setHeaderCustomActionBar("Scan QR Code")
        mScannerView = ZXingScannerView(this)
        binding.qrScannerView.addView(mScannerView)
        checkPermission(INTENT_PERMISSION_CAMERA, camPermission)
    }

    override fun handleResult(result: Result?) {
        if (result == null)
            return
        val data = Intent()
        // Callers read the decoded text from the "SCAN_DATA" extra. A null result returns early,
        // so the screen stays open and no result is set.
        data.putExtra("SCAN_DATA", result.text)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onRequestPermissionsResult(status: Boolean, requestType: Int) {
        if (requestType == INTENT_PERMISSION_CAMERA && status) {
            val barcodeFormats = ArrayList<BarcodeFormat>()
            // Only QR codes are handed to the scanner as formats, so other barcode types are not
            // decoded on this screen.
            barcodeFormats.add(BarcodeFormat.QR_CODE)
            mScannerView!!.setFormats(barcodeFormats)
            mCameraGranted = true
            mScannerView!!.startCamera()
            mScannerView!!.setAutoFocus(true)
        }
    }

    override fun callLocationMain(): Boolean {
       return true
    }

    override fun onLocationResponse() {}
    override fun onSuccessResponse(key: String, dataRes: String) {}
    override fun onFailureResponse(key: String, error: String) {}
}
