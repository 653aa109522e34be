/*
 * Supplies fully injected SelectPictureFragment instances and fills the injected fields of
 * existing ones for the Dagger object graph. The linker first calls attach, which looks up one
 * binding per injected field plus the members binding of ParentFragment. getDependencies then
 * reports those bindings so the graph can link them. injectMembers reads a value from each binding
 * into the fragment and then lets the ParentFragment binding fill the inherited fields. attach
 * must run before injectMembers or get, because the binding fields stay null until then.
 */
package puzzle.lorberex.com.puzzle.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * Dependency injection adapter for {@link SelectPictureFragment}.
 */
public final class SelectPictureFragment$$InjectAdapter extends Binding<SelectPictureFragment> implements Provider<SelectPictureFragment>, MembersInjector<SelectPictureFragment> {
    private Binding<PictureViewmodel> mPictureViewmodel;
    private Binding<PuzzleViewmodel> mPuzzleViewmodel;
    private Binding<AnalyticsManager> mAnalyticsManager;

    private Binding<ParentFragment> supertype;

    public SelectPictureFragment$$InjectAdapter() {
        // The first key is used to provide a constructed fragment and the "members/" key to inject
        // an existing one; the false flag means the binding is not a singleton.
        super("puzzle.lorberex.com.puzzle.ui.SelectPictureFragment", "members/puzzle.lorberex.com.puzzle.ui.SelectPictureFragment", false, SelectPictureFragment.class);
    }

    /**
     * Requests the bindings for the injected fields and the supertype.
     */
    @Override
    public void attach(Linker linker) {
        mPictureViewmodel = (Binding<PictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", SelectPictureFragment.class, getClass().getClassLoader());
        mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", SelectPictureFragment.class, getClass().getClassLoader());
        mAnalyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", SelectPictureFragment.class, getClass().getClassLoader());

        // The "members/" key asks for the binding that fills ParentFragment's own fields rather
        // than one that constructs a ParentFragment.
        supertype = (Binding<ParentFragment>) linker.requestBinding("members/puzzle.lorberex.com.puzzle.ui.ParentFragment", SelectPictureFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings this adapter depends on.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependenciesBindings) {
        // Every binding goes into dependenciesBindings; injectionBindings is left as passed in.
        dependenciesBindings.add(mPictureViewmodel);
        dependenciesBindings.add(mPuzzleViewmodel);
        dependenciesBindings.add(mAnalyticsManager);

        dependenciesBindings.add(supertype);
    }

    @Override
    public void injectMembers(SelectPictureFragment object) {
        // Subclass fields are assigned before the inherited ones; each get() call asks the bound
        // provider for a value.
        object.mPictureViewmodel = mPictureViewmodel.get();
        object.mPuzzleViewmodel = mPuzzleViewmodel.get();
        object.mAnalyticsManager = mAnalyticsManager.get();

        supertype.injectMembers(object);
    }

    @Override
    public SelectPictureFragment get() {
        // get always builds a new fragment with the no-argument constructor, so callers never
        // share an instance through this adapter.
        SelectPictureFragment result = new SelectPictureFragment();
        injectMembers(result);
        return result;
    }
}
