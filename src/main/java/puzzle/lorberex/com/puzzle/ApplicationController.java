package puzzle.lorberex.com.puzzle;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

import dagger.ObjectGraph;

import puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider;

/**
 * The application: opens the puzzle database and holds the object graph that injects the
 * activities, fragments, views and services.
 */
public class ApplicationController extends Application {

    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        mObjectGraph = ObjectGraph.create(new ViewModelProvider(this));
    }

    public void inject(Object object) {
        mObjectGraph.inject(object);
    }
}
