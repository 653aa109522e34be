package puzzle.lorberex.com.puzzle.viewmodels.provider;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.about.AboutFragment;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.PuzzleAnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.store.StoreFragment;
import puzzle.lorberex.com.puzzle.store.StoreProvider;
import puzzle.lorberex.com.puzzle.ui.PuzzleFragment;
import puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPictureFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment;
import puzzle.lorberex.com.puzzle.ui.StartFragment;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePreviewlistitem;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

import sounds.robin.com.soundsfw3.push.PushManager;
import sounds.robin.com.soundsfw3.push.SoundFireBaseMessageService;

/**
 * Provider for View Models so that they can be injected into components.<br/>
 * Make sure to create a block in the @Module annotation for every inject action<br/>
 * Also make sure to add every Activity/Fragment that has a @Inject everywhere<br/>  
 *
 */
@Module(complete=false,injects={SelectPictureFragment.class, SelectPieceCountFragment.class,
		PuzzleManager.class, PuzzleFragment.class, StartFragment.class,
		PuzzleScoreDialogFragment.class, SelectPictureTypeFragment.class,
		PuzzleView.class, MainActivity.class, PuzzlePreviewlistitem.class,
		StoreFragment.class,
		AboutFragment.class,
		SoundFireBaseMessageService.class})
public class ViewModelProvider {
	
	/**
	 * The context to the app
	 */
    private Context mContext;
    
    /**
     * Create a new viewmodel provider
     * @param context The Android context to pass to all constructors
     */
    public ViewModelProvider(Context context){
        // This context is passed to every object the module builds, so it should outlive them all.
        mContext = context;
    }
    
    /**
     * Returns the current picture viewmodel
     */
    @Provides @Singleton public PictureViewmodel providePictureViewmodel() {
        // Marked singleton, so one picture library is scanned per object graph and shared by every
        // injected class.
        return new PictureViewmodel(mContext);
    }
    
    /**
     * Returns the current puzzle viewmodel
     */
    @Provides @Singleton public PuzzleViewmodel providePuzzleViewmodel(PictureViewmodel pictureViewModel) {
        // The picture viewmodel comes from the graph rather than being built here, so both
        // viewmodels see the same picture list.
        return new PuzzleViewmodel(mContext, pictureViewModel);
    }

    /**
     * Returns the analytics manager
     */
    
    @Provides @Singleton public AnalyticsManager provideAnalayticsManager(){
    	// The custom dimension is taken from a string resource and analytics are switched on
    	// before the manager is handed out.
    	AnalyticsManager manager = new PuzzleAnalyticsManager (mContext);
    	
    	manager.setCustomDimension(mContext.getString(R.string.ga_name));
    	manager.setEnabled(true);
        return manager;
    }
    
    /**
     * Returns the daily view model
     */
    @Provides @Singleton public DailyPictureViewmodel provideDailyViewmodel() {
        return new DailyPictureViewmodel(mContext);
    }
    
    /**
     * Returns the store provider
     */
    @Provides @Singleton public StoreProvider provideStoreProvider() {
        return new StoreProvider(mContext);
    }

    /**
     * Returns the push manager
     */
    @Provides @Singleton public PushManager providePushManager(AnalyticsManager analyticsManager) {
        return new PushManager((PuzzleAnalyticsManager) analyticsManager);
    }


}
