/*
 * Supplies fully injected SelectPictureTypeFragment instances and fills the injected fields of
 * existing ones for the Dagger object graph. attach looks up one binding for each of the four
 * injected fields, plus the members binding of ParentFragment. getDependencies reports all five
 * bindings to the linker. injectMembers copies a value from each field binding into the fragment
 * and then lets the ParentFragment binding fill the inherited fields. attach has to run before
 * injectMembers or get, because until then the binding fields are null.
 */
package puzzle.lorberex.com.puzzle.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * Dependency injection adapter for {@link SelectPictureTypeFragment}.
 */
public final class SelectPictureTypeFragment$$InjectAdapter extends Binding<SelectPictureTypeFragment> implements Provider<SelectPictureTypeFragment>, MembersInjector<SelectPictureTypeFragment> {
    private Binding<PictureViewmodel> mPictureViewmodel;
    private Binding<PuzzleViewmodel> mPuzzleViewmodel;
    private Binding<AnalyticsManager> mAnalyticsManager;
    private Binding<DailyPictureViewmodel> mDailyPictureViewmodel;

    private Binding<ParentFragment> supertype;

    public SelectPictureTypeFragment$$InjectAdapter() {
        // The first key provides a constructed fragment and the "members/" key injects an existing
        // one; the false flag keeps the binding from being a singleton.
        super("puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment", "members/puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment", false, SelectPictureTypeFragment.class);
    }

    /**
     * Requests the bindings for the injected fields and the supertype.
     */
    @Override
    public void attach(Linker linker) {
        mPictureViewmodel = (Binding<PictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", SelectPictureTypeFragment.class, getClass().getClassLoader());
        mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", SelectPictureTypeFragment.class, getClass().getClassLoader());
        mAnalyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", SelectPictureTypeFragment.class, getClass().getClassLoader());
        // The keys are fully qualified class names, so adding a new injected field to the fragment
        // needs a matching lookup here, in getDependencies and in injectMembers.
        mDailyPictureViewmodel = (Binding<DailyPictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel", SelectPictureTypeFragment.class, getClass().getClassLoader());

        // The "members/" prefix requests the binding that injects ParentFragment's fields rather
        // than one that constructs it.
        supertype = (Binding<ParentFragment>) linker.requestBinding("members/puzzle.lorberex.com.puzzle.ui.ParentFragment", SelectPictureTypeFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings this adapter depends on.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependenciesBindings) {
        // All five bindings are reported as plain dependencies; injectionBindings is not touched.
        dependenciesBindings.add(mPictureViewmodel);
        dependenciesBindings.add(mPuzzleViewmodel);
        dependenciesBindings.add(mAnalyticsManager);
        dependenciesBindings.add(mDailyPictureViewmodel);

        dependenciesBindings.add(supertype);
    }

    @Override
    public void injectMembers(SelectPictureTypeFragment object) {
        // Each get() asks the bound provider for a value; whether that value is shared depends on
        // how that type is bound in the graph.
        object.mPictureViewmodel = mPictureViewmodel.get();
        object.mPuzzleViewmodel = mPuzzleViewmodel.get();
        object.mAnalyticsManager = mAnalyticsManager.get();
        object.mDailyPictureViewmodel = mDailyPictureViewmodel.get();

        // The inherited fields are filled last, after this class's own four fields.
        supertype.injectMembers(object);
    }

    @Override
    public SelectPictureTypeFragment get() {
        // A new fragment is made with the no-argument constructor on every call.
        SelectPictureTypeFragment result = new SelectPictureTypeFragment();
        injectMembers(result);
        return result;
    }
}
