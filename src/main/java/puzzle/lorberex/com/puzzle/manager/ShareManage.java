/*
 * Shares the app, either as a Google Play services app invite or as a chooser carrying a
 * screenshot and text. The public shareApp(Activity) tries the invite first and falls back to the
 * private shareApp(Activity, String) if starting it throws. shareHighScore goes straight to that
 * private path with a score message. The private path saves a screenshot as share.png through
 * saveImage and attaches it. getScreenShotFile gives both saveImage and the intent the same file.
 */
package puzzle.lorberex.com.puzzle.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.lorberex.android.core.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import puzzle.lorberex.com.puzzle.R;

public class ShareManage {


    /**
     * {name} is replaced first, so both texts below carry the app name. {app_url} is then filled
     * twice: as a bare Play Store URL for EXTRA_TEXT and as an anchor tag for EXTRA_HTML_TEXT.
     */
    private static void shareApp(Activity act, String message){
        Bitmap bitmap = BitmapUtil.takeScreenShot(act);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/PNG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File fileDir = getScreenShotFile(act);

        // The image is attached only when the file write succeeded. Otherwise the chooser still
        // opens with text only, although the type stays image/PNG.
        if(saveImage(act, bitmap)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileDir));
        }
        message = message.replace("{name}", act.getString(R.string.app_name));
        String playMessage = message.replace("{app_url}", "https://play.google.com/store/apps/details?id="+act.getPackageName());

        String HTMLmessage = message.replace("{app_url}",
                "<a href=\"https://play.google.com/store/apps/details?id="+act.getPackageName()+"\">" +
                "https://play.google.com/store/apps/details?id="+act.getPackageName()+"</a>");

        intent.putExtra(Intent.EXTRA_TITLE, act.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, playMessage);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, HTMLmessage);
        try {

            act.startActivity(Intent.createChooser(intent, "send"));
        } catch(Exception e) { }
    }

    /**
     * Fills {score} in the resource message before the shared path runs; for example, score 120
     * turns "{score}" into "120".
     */
    public static void shareHighScore(Activity act, int score){
        shareApp(act, act.getString(R.string.share_intent_message_score).replace("{score}", String.valueOf(score)));
    }

    public static void shareApp(Activity act) {
        String appPackageName = "https://play.google.com/store/apps/details?id=" + act.getPackageName();
        // The deep link is the app's Play Store page, built from the running package name.
        Intent intent = new AppInviteInvitation.IntentBuilder(act.getString(R.string.invite_title))
                .setMessage(act.getString(R.string.invite_message))
                .setDeepLink(Uri.parse(appPackageName))
                .setCallToActionText(act.getString(R.string.invite_call_to_action))
                .build();
        try{
            // 999 is the request code this activity receives back in onActivityResult.
            act.startActivityForResult(intent, 999);
        }catch (Exception e){
            // When the invite cannot be started, the generic share message goes through the
            // screenshot chooser instead.
            shareApp(act, act.getString(R.string.share_intent_message_app));
        }
    }

    private static File getScreenShotFile(Activity ctx) {
        // Every share writes to this one path, so each screenshot replaces the one before.
        return new File(ctx.getExternalFilesDir(null) + File.separator + "share.png");
    }

    /**
     * Returns true only after the full PNG has been written. Any IOException along the way yields
     * false.
     */
    private static boolean saveImage(Activity ctx, Bitmap finalBitmap) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG bytes, as the file name share.png and the intent type say.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            File f = getScreenShotFile(ctx);
            // This returns false when the file already exists, which does no harm because the
            // stream below rewrites it from the start.
            f.createNewFile();
            // Give it permission
            f.setReadable(true, false);
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            return true;
        } catch (IOException e) {
        }
        return false;
    }
}
