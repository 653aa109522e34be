/*
 * Builds an in-memory picture library once, when the object is constructed, by reading every
 * public field of R.drawable through reflection. It keeps only the resources whose entry name
 * starts with an underscore. The same list then serves queryable listing, lookup by id and
 * de-duplicated additions.
 */
package puzzle.lorberex.com.puzzle.viewmodels;

import android.content.Context;

import com.lorberex.android.core.collections.ArrayQueryable;
import com.lorberex.android.core.collections.IQueryable;
import com.lorberex.android.core.viewmodels.BaseViewmodel;

import java.lang.reflect.Field;
import java.util.ArrayList;

import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.models.Picture;

public class PictureViewmodel extends BaseViewmodel {

	private Context mContext;
	
	
	/**
	 * Filled by generatePictures during construction and later extended only by addPicture.
	 */
	private ArrayList<Picture> mPictureList;

	public PictureViewmodel(Context context) {
		this.mContext = context;
		

		generatePictures();
	}

	private void generatePictures() {

		// Each public field of R.drawable holds one int resource id.
		Field[] ID_Fields = R.drawable.class.getFields();

		mPictureList = new ArrayList<Picture>();

		for (int i = 0, max = ID_Fields.length; i < max; i++) {
			int id = 0;
			try {
				
				// The fields are static, so a null receiver is used to read them.
				id = ID_Fields[i].getInt(null);
								
				//only load files that start with an _
				String name = mContext.getResources().getResourceName(id);	
				
				// getResourceName yields "package:type/entry", so for example "pkg:drawable/_cat"
				// leaves "_cat".
				String imageName = name.substring(name.lastIndexOf("/") + 1);
				
				if (!imageName.startsWith("_")){
					continue; //don't put the image into the library
				}
				
				Picture pic = new Picture(imageName, id);				
				mPictureList.add(pic);
			} catch (Exception e) {
			}
		}
	}

	public IQueryable<Picture> getPictures() {

		// The wrapper is rebuilt on every call over the current list.
		return new ArrayQueryable<Picture>(mPictureList);
	}
	
	public Picture findPictureById(String id){
		
		for (Picture picture : mPictureList) {
			// Linear scan that returns the first match, or null when nothing matches.
			if (picture.getId().equals(id)){
				return picture;
			}
		}
		
		return null;
	}
	
	public void addPicture(Picture pic){
		
		// contains relies on Picture.equals, so an equal picture already present is ignored.
		if (!mPictureList.contains(pic)){
			mPictureList.add(pic);
		}
		
	}	
	
	
	
	/**
	 * A new instance is created on every call and is never added to the list.
	 */
	public Picture getDebugPicture(){
		//for ui debugging
		return new Picture("DEBUG", R.drawable.white);
	}
	
}
