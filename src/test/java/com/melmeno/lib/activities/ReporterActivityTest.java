/*
 * Robolectric tests of the reporter form, which collects photo slots, a category, a comment, a
 * name and an e-mail and uploads them to the test backend. Each test gets a fresh backend and a
 * ReporterActivity built from the intent that ReporterActivity.start fires. The helpers answer the
 * gallery pick through a shadow content resolver, call the permission callback directly and
 * advance the main looper after each click. The asserts cover the parts the server received,
 * validation errors, the order of permission requests, state kept across recreation, a special
 * name and e-mail pair that turns ads off, and the paged tablet layout.
 */
package com.melmeno.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.melmeno.backend.BackendServer;
import com.melmeno.lib.R;
import com.melmeno.lib.TestBackend;
import com.melmeno.lib.application.App;
import com.melmeno.lib.models.RefreshEvent;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReporterActivityTest {
    /**
     * Started for each test, because several tests count the uploads the server has received.
     */
    private BackendServer mServer;
    private ReporterActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReporterActivity.start(host);
        mActivity = Robolectric.buildActivity(ReporterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared alongside stopping the server so the property does not outlive this test's
        // backend.
        System.clearProperty(App.BACKEND_PROPERTY);
        mServer.stop();
    }

    @Test
    public void sendsPicturesAndFields() {
        // A slot without a photo offers two choices, and item 0 is the gallery pick that pickPhoto
        // expects.
        assertEquals(2, pickPhoto(R.id.reporter_add_photo_2, 0, "photo-2").getListView().getCount());
        pickPhoto(R.id.reporter_add_photo_3, 0, "photo-3");
        // the third slot now offers to remove its photo
        AlertDialog dialog = openDialog(R.id.reporter_add_photo_3);
        // A filled slot's dialog gains a third item, and item 2 removes the photo.
        assertEquals(3, dialog.getListView().getCount());
        // Slot 3 is emptied here, so the upload carries slot 2's photo as picture1 and no picture2
        // part.
        shadowOf(dialog).clickOnItem(2);
        ((Spinner) mActivity.findViewById(R.id.reporter_spinner)).setSelection(2);
        fill("Un SUV garé sur le trottoir", "Jean", "jean@example.com");
        click(R.id.reporter_button);
        // The button is disabled as soon as the send starts.
        assertFalse(mActivity.findViewById(R.id.reporter_button).isEnabled());

        // Success is read from the message view added last to the content frame, whose text starts
        // with a check mark.
        TestBackend.await(() -> toastText().startsWith("✓"));
        assertEquals(1, mServer.getReporterUploads().size());
        Map<String, byte[]> upload = mServer.getReporterUploads().get(0);
        assertEquals("photo-2", text(upload, "picture1"));
        assertNull(upload.get("picture2"));
        assertEquals("Voiture rare", text(upload, "category"));
        assertEquals("Un SUV garé sur le trottoir", text(upload, "msg"));
        assertEquals("Jean", text(upload, "nickname"));
        assertEquals("jean@example.com", text(upload, "mail"));
        assertFalse(mActivity.isFinishing());
        // The activity is still open right after success and finishes only after two more seconds
        // of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void cameraAsksStorageThenCameraPermissionThenTakesThePhoto() {
        // Item 1 of an empty slot's dialog is the camera, and the first permission it asks for is
        // storage.
        openDialog(R.id.reporter_add_photo_2);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);

        // storage granted while the camera is not: the camera is asked for before any capture
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow application is granted the permission first, so the activity's own permission
        // checks agree with the callback that grant delivers.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grant(Manifest.permission.CAMERA);
        // The capture intent sets EXTRA_OUTPUT, so the photo is written to that target and the
        // result is delivered with null data.
        Intent capture = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(mActivity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the slot holds the photo, so its dialog offers to remove it
        assertEquals(3, openDialog(R.id.reporter_add_photo_2).getListView().getCount());
    }

    @Test
    public void typedFieldsSurviveRecreation() {
        // Built without a host intent; the typed name must be restored from saved state after
        // recreate.
        ActivityController<ReporterActivity> controller = Robolectric.buildActivity(ReporterActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.reporter_name)).setText("Jean");
        controller.recreate();
        assertEquals("Jean", ((EditText) controller.get().findViewById(R.id.reporter_name)).getText().toString());
    }

    @Test
    public void checksStopTheSend() {
        // With no photo, the send is refused with a toast before any field is checked.
        click(R.id.reporter_button);
        assertEquals(mActivity.getString(R.string.send_reporter_nb_photo_ko), ShadowToast.getTextOfLatestToast());

        pickPhoto(R.id.reporter_add_photo_1, 0, "photo-1");
        String required = mActivity.getString(R.string.error_field_required);
        // Each row fills comment, name and e-mail so one more field is valid than in the row
        // before; fields[i] and errors[i] name the field expected to carry the error, and the last
        // row fails only on the e-mail format.
        String[][] steps = {{"", "", ""}, {"Texte", "", ""}, {"Texte", "Jean", ""}, {"Texte", "Jean", "jean@"}};
        int[] fields = {R.id.reporter_comment, R.id.reporter_name, R.id.reporter_email, R.id.reporter_email};
        String[] errors = {required, required, required, mActivity.getString(R.string.error_invalid_email)};
        for (int i = 0; i < steps.length; i++) {
            fill(steps[i][0], steps[i][1], steps[i][2]);
            click(R.id.reporter_button);
            assertEquals(errors[i], String.valueOf(((EditText) mActivity.findViewById(fields[i])).getError()));
        }
        // Failed checks leave the button enabled and upload nothing.
        assertTrue(mActivity.findViewById(R.id.reporter_button).isEnabled());
        assertEquals(0, mServer.getReporterUploads().size());
    }

    @Test
    public void noadTurnsOffAdsWithoutSending() {
        // This name and e-mail pair is acted on even though the comment is empty, so it runs
        // before the required-field checks.
        fill("", "noad", "NOAD@g.c");
        click(R.id.reporter_button);
        // Ads are turned off in the preferences, a sticky RefreshEvent was posted (removing it
        // also keeps it from reaching later tests), the activity finishes, and nothing is
        // uploaded.
        assertFalse(Prefs.getBoolean("display_ad", true));
        assertNotNull(EventBus.getDefault().removeStickyEvent(RefreshEvent.class));
        assertTrue(mActivity.isFinishing());
        assertEquals(0, mServer.getReporterUploads().size());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletPagesThroughTheForm() {
        // The tablet layout splits the form into flipper pages: the button reads "next" until the
        // last page, where it reads "validate", and back is invisible on page 0.
        ViewFlipper flipper = mActivity.findViewById(R.id.reporter_flipper);
        TextView button = mActivity.findViewById(R.id.reporter_button);
        View back = mActivity.findViewById(R.id.reporter_back);
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(mActivity.getString(R.string.next), button.getText().toString());
        assertEquals(View.INVISIBLE, back.getVisibility());

        pickPhoto(R.id.reporter_add_photo_1, 0, "photo-1");
        // A photo is required before the button leaves page 0.
        click(R.id.reporter_button);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(View.VISIBLE, back.getVisibility());
        click(R.id.reporter_back);
        assertEquals(0, flipper.getDisplayedChild());
        click(R.id.reporter_button);
        click(R.id.reporter_button);
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(mActivity.getString(R.string.validate), button.getText().toString());

        // validating without a comment goes back to its page
        fill("", "Jean", "jean@example.com");
        // Validating with an empty comment jumps back to page 1, where the comment field is, and
        // sets its error.
        click(R.id.reporter_button);
        assertEquals(1, flipper.getDisplayedChild());
        assertNotNull(((EditText) mActivity.findViewById(R.id.reporter_comment)).getError());
        // Back steps to the previous page instead of finishing the activity.
        mActivity.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());
        assertFalse(mActivity.isFinishing());
        assertEquals(0, mServer.getReporterUploads().size());
    }

    /**
     * Opens the slot's dialog, chooses the item and answers the gallery with an image of that content.
     */
    private AlertDialog pickPhoto(int slot, int item, String content) {
        // Returns the dialog as it was when opened, so callers read the item count from before the
        // pick (two for an empty slot).
        AlertDialog dialog = openDialog(slot);
        shadowOf(dialog).clickOnItem(item);
        Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The image URI is served with the content string as its bytes, so the matching upload
        // part decodes back to that string.
        Uri image = Uri.parse("content://media/external/images/media/" + content);
        shadowOf(mActivity.getContentResolver()).registerInputStreamSupplier(image,
                () -> new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Calls the activity's permission callback directly with its request code; it does not change
     * the shadow's granted set, which the tests set separately.
     */
    private void grant(String permission) {
        mActivity.onRequestPermissionsResult(ReporterActivity.RC_HANDLE_PERMISSIONS, new String[]{permission},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private AlertDialog openDialog(int slot) {
        click(slot);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void fill(String comment, String name, String email) {
        ((EditText) mActivity.findViewById(R.id.reporter_comment)).setText(comment);
        ((EditText) mActivity.findViewById(R.id.reporter_name)).setText(name);
        ((EditText) mActivity.findViewById(R.id.reporter_email)).setText(email);
    }

    /**
     * Every click is followed by 500 ms of looper time, so posted work and short delays run before
     * the next assert.
     */
    private void click(int id) {
        mActivity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Takes the last child of the content frame as a TextView, which holds as long as the message
     * view is added on top of the form.
     */
    private String toastText() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    /**
     * A part as text, in the ISO-8859-1 that its text parts declare.
     */
    private static String text(Map<String, byte[]> upload, String part) {
        return new String(upload.get(part), StandardCharsets.ISO_8859_1);
    }
}
