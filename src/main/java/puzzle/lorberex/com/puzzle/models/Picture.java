/*
 * Holds a puzzle image backed either by a drawable resource or by a Uri. The id is the name for
 * resource pictures and the Uri string for Uri pictures, and setUri keeps it in step. getDrawable
 * chooses the source from which of these is set. A cached drawable supplied from outside is used
 * for Uri pictures that are not content Uris.
 */
package puzzle.lorberex.com.puzzle.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import puzzle.lorberex.com.puzzle.R;

public class Picture implements Cloneable{

    private int drawableResourceId;
    private String mName;
    private String id;
    private Uri mUri;
    private Drawable mCachedDrawable;

    /**
     * Picture backed by a drawable resource
     */
    public Picture(String name, int drawableId){
        this.mName = name;
        this.drawableResourceId = drawableId;
        // Resource pictures with the same name therefore share an id.
        this.id = name;
    }

    /**
     * Picture backed by a uri
     */
    public Picture(String name, Uri uri){
        this.mName = name;
        this.mUri = uri;
        // A null Uri gives the empty id.
        this.id = uri != null ? uri.toString() : "";
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
        this.id = uri != null ? uri.toString() : "";
    }

    public String getName() {
        return mName;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Uri getUri() {
        return mUri;
    }

    public Drawable getDrawable(Context ctx){
        // A Uri takes precedence, so the resource id is read only when no Uri is set.
        if(this.mUri != null){
            if(this.mUri.getScheme().equals("content")){
                try(InputStream stream = ctx.getContentResolver().openInputStream(this.mUri)){
                    return Drawable.createFromStream(stream, this.mUri.toString() );
                } catch (IOException e){
                    // A failed read falls back to the problem icon rather than returning null.
                    return ctx.getResources().getDrawable(R.drawable.ic_report_problem);
                }
            }else if (mCachedDrawable != null){
                return mCachedDrawable;
            }
            return ctx.getResources().getDrawable(R.drawable.ic_report_problem);
        }
        return ctx.getResources().getDrawable(this.drawableResourceId);
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDrawableResourceId(int drawableResourceId) {
        this.drawableResourceId = drawableResourceId;
    }

    @Override
    public Picture clone(){
        // The copy is built from the name and resource id alone, so the Uri and cached drawable
        // are not carried over and the copy's id becomes the name.
        return new Picture(this.mName, this.drawableResourceId);
    }

    public Drawable getCachedDrawable() {
        return mCachedDrawable;
    }

    public void setCachedDrawable(Drawable mCachedDrawable) {
        this.mCachedDrawable = mCachedDrawable;
    }
}
