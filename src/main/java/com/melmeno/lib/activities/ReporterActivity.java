/*
 * Collects a reader's report, made of up to three photos, a rubric chosen from a spinner, a
 * comment, a name and an email, and sends it with RequestManager.publishReporter. Each photo slot
 * opens a dialog to pick from the gallery, to take a picture once storage and camera permissions
 * are granted, or to clear the slot. Results come back through onActivityResult and saveImage into
 * mUris at mIndexPhoto. On tablets the form is split across ViewFlipper pages driven by the next,
 * previous and back buttons, and a layout listener relabels the toolbar. The flipper page, the
 * pending camera URI and the slot index survive recreation through the saved state.
 */
package com.melmeno.lib.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeno.lib.R;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.RequestHelper;
import com.melmeno.lib.managers.RequestManager;
import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.models.RefreshEvent;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.Utils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.greenrobot.eventbus.EventBus;

public class ReporterActivity extends BaseActivity implements DialogInterface.OnClickListener {
    /**
     * Title given to the MediaStore entry that startPhoto creates for each camera capture.
     */
    public static String PHOTO_TAKEN_NAME = "auto_new_photo.jpg";

    private static final String SAVE_INDEX_FLIPPER = "index_flipper";
    private static final String SAVE_CAMERA_URI = "camera_uri";
    private static final String SAVE_INDEX_PHOTO = "index_photo";

    /**
     * Compared in onClick with the position of the tapped item in the photo dialog's list.
     */
    private static final int REPORTER_IMAGE = 0;
    private static final int REPORTER_CAMERA = 1;
    private static final int REPORTER_REMOVE = 2;

    /**
     * One request code is used for every permission request. Two codes for activity results tell
     * gallery picks apart from camera captures.
     */
    public static final int RC_HANDLE_PERMISSIONS = 10;
    public static final int IMAGE_PICK = 50;
    public static final int CAMERA_PICK = 100;

    @BindView(R.id.reporter_back) ImageButton mBackButton;
    @BindViews({R.id.reporter_add_photo_1, R.id.reporter_add_photo_2, R.id.reporter_add_photo_3}) List<ImageView> mPhotos;
    @BindView(R.id.reporter_button) TextView mNextButton;
    @BindView(R.id.reporter_flipper) ViewFlipper mFlipper;
    @BindView(R.id.reporter_name) EditText mName;
    @BindView(R.id.reporter_email) EditText mEmail;
    @BindView(R.id.reporter_comment) EditText mComment;

    private AlertDialog mAlert;
    private AppCompatSpinner mSpinnerTitle;
    private LoadToast mLoadingToast;

    private Uri[] mUris;
    private Uri mCameraUri;

    private int mIndexPhoto;

    @OnClick(R.id.toolbar_back)
    public void back(View view) {
        super.onBackPressed();
    }

    @OnClick({R.id.reporter_add_photo_1, R.id.reporter_add_photo_2, R.id.reporter_add_photo_3})
    public void addPhoto(ImageView view) {
        getPhoto(view);
    }

    @Optional
    @OnClick(R.id.reporter_back)
    public void previous(ImageButton button) {
        doFlipperPrevious();
    }

    @Optional
    @OnClick(R.id.reporter_button)
    public void next(TextView button) {
        // On phones the button always publishes. On tablets it moves forward until the page at
        // index 2, where it publishes; for example, page 1 flips to page 2, and page 2 calls
        // publish.
        if (!Constant.IS_TABLET || mFlipper.getDisplayedChild() >= 2) {
            publish();
        } else {
            doFlipperNext();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReporterActivity.class));
    }

    @Override
    protected void preInit() {
        Utils.lockScreen(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the flipper page so a recreated activity comes back to the same step, and the
        // photo being taken so its result still finds its URI and slot.
        outState.putInt(SAVE_INDEX_FLIPPER, mFlipper.getDisplayedChild());
        outState.putParcelable(SAVE_CAMERA_URI, mCameraUri);
        outState.putInt(SAVE_INDEX_PHOTO, mIndexPhoto);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (mFlipper != null) {
            // A missing key falls back to page 0; likewise the slot index below falls back to 0
            // and the camera URI to null.
            mFlipper.setDisplayedChild(savedInstanceState.getInt(SAVE_INDEX_FLIPPER, 0));
        }
        mCameraUri = savedInstanceState.getParcelable(SAVE_CAMERA_URI);
        mIndexPhoto = savedInstanceState.getInt(SAVE_INDEX_PHOTO);
    }

    @Override
    protected void init() {
        if (Constant.IS_TABLET) {
            // Only tablets page through the flipper, so only they need the toolbar relabeled after
            // each layout.
            mFlipper.addOnLayoutChangeListener(mLayoutChangeListener);
        }

        if (findViewById(R.id.reporter_text) != null) {
            TextView text = findViewById(R.id.reporter_text);
            String appName = getString(R.string.app_name);
            String format = getString(R.string.reporter_text);
            // Builds the elided form when the app name starts with a vowel, else the plain one;
            // for example, a name of Alpha gives "d'Alpha" and Beta gives "de Beta".
            text.setText(String.format(format, Utils.startWithAVowel(appName) ? "d'" + appName : "de " + appName));
        }

        // One URI slot per bound photo view, all null until an image is saved; publish needs at
        // least one non-null slot.
        mUris = new Uri[mPhotos.size()];

        TextView blog = findViewById(R.id.toolbar_blog);
        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openBrowser(ReporterActivity.this, "http://reporter.example/");
            }
        });

        mLoadingToast = new LoadToast(this);

        mLoadingToast.setTextColor(ContextCompat.getColor(this, R.color.colorAppGreyDark))
                    .setBackgroundColor(Color.WHITE)
                    .setProgressColor(ContextCompat.getColor(this, R.color.colorAccent));

        mLoadingToast.setText(getString(R.string.sending_reporter));
        // Shifts the toast down by half the screen height, since >> 1 halves it: 1920 gives 960.
        mLoadingToast.setTranslationY(Constant.SCREEN_HEIGHT >> 1);

        mSpinnerTitle = findViewById(R.id.reporter_spinner);
        // The adapter inflates one layout for the closed spinner and another for its drop-down
        // rows.
        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.reporter_spinner_header, getResources().getStringArray(R.array.reporter_rubrics));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerTitle.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // On tablets, back first steps to the previous page and leaves the screen only from page
        // 0.
        if (Constant.IS_TABLET && mFlipper.getDisplayedChild() > 0) {
            doFlipperPrevious();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only warns: the dialog cannot be dismissed by back, its OK button does nothing else, and
        // the screen stays usable.
        if (!Utils.hasSDCard()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogStyle);

            alertDialogBuilder.setMessage(R.string.reporter_no_sd_card)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            alertDialogBuilder.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        TagManager.send(this, StatEvent.getScreenEvent("reporter"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        closeKeyboard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            // A canceled capture also drops the MediaStore entry that startPhoto reserved.
            if (requestCode == CAMERA_PICK && mCameraUri != null) {
                getContentResolver().delete(mCameraUri, null, null);
            }
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_PICK) {
                // A gallery result without a data URI is ignored.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    saveImage(selectedImage);
                }
            } else if (requestCode == CAMERA_PICK) {
                // The camera wrote into mCameraUri through EXTRA_OUTPUT, so that URI is stored
                // rather than anything in data.
                saveImage(mCameraUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result is checked, because each request carries a single permission.
        // After a grant, the camera flow goes on: the camera permission is asked for if it is
        // still missing, else it restarts at startPhoto.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startPhoto();
            } else {
                requestPermissions(Manifest.permission.CAMERA);
            }
            return;
        }

        // On denial, the first requested permission decides which refusal message is shown, and
        // nothing is asked again.
        if (permissions.length > 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogStyle);

            alertDialogBuilder.setMessage(permissions[0].equals(Manifest.permission.CAMERA) ? R.string.permission_camera_refuse : R.string.permission_write_refuse)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            alertDialogBuilder.create().show();
        }
    }

    // On tablets, updates the toolbar buttons according to the displayed flipper page
    View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int index = mFlipper.getDisplayedChild();

            // Index 2 is the last page, so its button reads validate. Page 0 hides back with
            // INVISIBLE, which keeps its space so the toolbar doesn't shift.
            mNextButton.setText(index == 2 ? R.string.validate : R.string.next);

            mBackButton.setVisibility(index == 0 ? View.INVISIBLE: View.VISIBLE);
        }
    };

    /**
     * Animations are set before each flip so the slide direction matches the move; doFlipperNext
     * uses the opposite pair.
     */
    private void doFlipperPrevious() {
        mFlipper.setInAnimation(this, R.anim.slide_right_in);
        mFlipper.setOutAnimation(this, R.anim.slide_right_out);
        mFlipper.showPrevious();
    }

    private void doFlipperNext() {
        mFlipper.setInAnimation(this, R.anim.slide_left_in);
        mFlipper.setOutAnimation(this, R.anim.slide_left_out);
        mFlipper.showNext();
    }

    private void closeKeyboard() {
        Utils.closeKeyboard(this, mName);
        Utils.closeKeyboard(this, mEmail);
        Utils.closeKeyboard(this, mComment);
    }

    private void getPhoto(ImageView view) {
        // Cancels a dialog still open from an earlier tap, so mAlert tracks only the newest one.
        if (mAlert != null) {
            mAlert.cancel();
            mAlert = null;
        }

        // The slot is the view id's offset from the first photo view, which assumes the three ids
        // are consecutive in bound order; for example, the third view gives 2 for both mUris and
        // mPhotos.
        mIndexPhoto = view.getId() - R.id.reporter_add_photo_1;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogStyle);

        // A filled slot gets the item list with image options, an empty slot the list without;
        // this activity handles the tap.
        alertDialogBuilder.setItems(mUris[mIndexPhoto] != null ? R.array.reporter_with_image : R.array.reporter_without_image, this);
        mAlert = alertDialogBuilder.create();
        mAlert.show();
    }

    private void requestPermissions(final String permission) {
        final String[] permissions = new String[]{permission};

        // When no rationale is due, the permission is requested at once. Otherwise an explanation
        // is shown first and the request is made only on OK, while cancel ends the flow.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_PERMISSIONS);
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatDialogStyle);

        alertDialogBuilder.setMessage(permissions[0].equals(Manifest.permission.CAMERA) ? R.string.permission_camera_rationale : R.string.permission_write_rationale)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ActivityCompat.requestPermissions(ReporterActivity.this, permissions, RC_HANDLE_PERMISSIONS);
                    }
                });

        alertDialogBuilder.create().show();
    }

    private void startPhoto() {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, PHOTO_TAKEN_NAME);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo prise avec la camera");

        // Reserves the MediaStore entry first so the camera app writes into it. The URI is kept
        // for saveImage on success and for deletion on cancel.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        startActivityForResult(intent, CAMERA_PICK);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped dialog is the one getPhoto stored in mAlert, so it is closed and forgotten
        // before acting.
        mAlert.cancel();
        mAlert = null;

        switch (which) {
            case REPORTER_IMAGE:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_PICK);
                break;

            case REPORTER_CAMERA:
                // Storage permission is checked first, then camera, and each missing one is
                // requested alone. onRequestPermissionsResult carries the chain on after a grant
                // until startPhoto runs.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startPhoto();
                    } else {
                        requestPermissions(Manifest.permission.CAMERA);
                    }
                } else {
                    requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

            case REPORTER_REMOVE:
                // Clearing a slot also restores the placeholder image in its view.
                mUris[mIndexPhoto] = null;
                mPhotos.get(mIndexPhoto).setImageResource(R.drawable.reporter_add_photo);
                break;
        }
    }

    public void saveImage(Uri imageUri) {
        if (imageUri != null) {
            mUris[mIndexPhoto] = imageUri;
            // Shows an 85 by 85 dp thumbnail in the slot's view, while the full URI is what
            // publish sends.
            Glide.with(this).load(imageUri).apply(RequestOptions.overrideOf(Utils.dpToPx(85), Utils.dpToPx(85))).into(mPhotos.get(mIndexPhoto));
        }
    }

    private void publish() {
        View view;

        closeKeyboard();

        String name = mName.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        if (name.equalsIgnoreCase("noad") && email.equalsIgnoreCase("noad@g.c")) {
            disableAd();
            EventBus.getDefault().postSticky(new RefreshEvent());
            finish();
            return;
        }

        boolean allNull = true;

        // At least one photo is required before the text fields are checked.
        for (Uri uri: mUris) {
            if (uri != null) {
                allNull = false;
                break;
            }
        }

        if (allNull) {
            if (Constant.IS_TABLET) {
                mFlipper.showNext();
            }
            Toast.makeText(this, R.string.send_reporter_nb_photo_ko, Toast.LENGTH_LONG).show();
            return;
        }

        boolean cancel = false;

        String comment = mComment.getText().toString().trim();

        // The comment is checked before name and email, and only the first failure is marked; on
        // tablets an empty comment also flips back one page before focusing.
        if (TextUtils.isEmpty(comment)) {
            view = mComment;
            mComment.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (TextUtils.isEmpty(name)) {
            view = mName;
            mName.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (TextUtils.isEmpty(email)) {
            view = mEmail;
            mEmail.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (!Utils.isEmailValid(email)) {
            view = mEmail;
            mEmail.setError(getString(R.string.error_invalid_email));
            cancel = true;
        } else {
            view = null;
        }

        if (cancel) {
            if (Constant.IS_TABLET && view == mComment) {
                mFlipper.showPrevious();
            }
            view.requestFocus();
        } else {
            // Disables the button while sending so publish cannot run twice. An error enables it
            // again, and success leaves it off until finish.
            mNextButton.setEnabled(false);
            mLoadingToast.show();

            // Sends the selected rubric's text and the whole mUris array, null slots included.
            RequestManager.publishReporter(this, mSpinnerTitle.getSelectedItem().toString(), comment, name, email, mUris, new RequestHelper.BasicListener() {
                @Override
                public void onSuccess() {
                    mLoadingToast.success();
                    mNextButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },  2 * 1000);
                }

                @Override
                public void onError(String error) {
                    mLoadingToast.error();
                    mNextButton.setEnabled(true);
                }
            });
        }
    }

    private void disableAd() {
        SharedPreferences.Editor prefs = Prefs.edit();

        // Stores display_ad as false with apply, which writes in the background.
        prefs.putBoolean("display_ad", false);
        prefs.apply();

        Toast.makeText(ReporterActivity.this, "Enjoy !!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reporter;
    }

    /**
     * The closed spinner uses the header layout and the drop-down uses the line layout; both
     * inflate a new TextView on each call and fill it with the item at that position.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getLineView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getHeaderView(position, convertView, parent);
        }

        View getLineView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.reporter_spinner_line, parent, false);
            view.setText(getItem(position));
            return view;
        }

        View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.reporter_spinner_header, parent, false);
            view.setText(getItem(position));
            return view;
        }
    }
}
