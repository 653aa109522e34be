/*
 * Dagger binding that creates and fills a SelectPieceCountFragment. attach resolves one binding
 * per injected field by its key string, plus the ParentFragment members binding. getDependencies
 * reports all four to the graph as members-injection dependencies. get builds the fragment with
 * the no-argument constructor and passes it to injectMembers. injectMembers sets the three fields
 * from their bindings and then delegates. attach must run before get or injectMembers, or the
 * binding fields are still null.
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

public final class SelectPieceCountFragment$$InjectAdapter extends Binding<SelectPieceCountFragment> implements Provider<SelectPieceCountFragment>, MembersInjector<SelectPieceCountFragment> {
    private Binding<PictureViewmodel> mPictureViewmodel;
    private Binding<PuzzleViewmodel> mPuzzleViewmodel;
    private Binding<AnalyticsManager> mAnalyticsManager;
    private Binding<ParentFragment> supertype;

    public SelectPieceCountFragment$$InjectAdapter() {
        // Arguments are the provide key, the "members/" key, the singleton flag (false, so each
        // get call builds a new fragment) and the class the binding serves.
        super("puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment", "members/puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment", false, SelectPieceCountFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mPictureViewmodel = (Binding<PictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", SelectPieceCountFragment.class, getClass().getClassLoader());
        mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", SelectPieceCountFragment.class, getClass().getClassLoader());
        mAnalyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", SelectPieceCountFragment.class, getClass().getClassLoader());
        // Uses ParentFragment's members-only key, so only its @Inject fields are filled and no
        // ParentFragment instance is ever provided.
        supertype = (Binding<ParentFragment>) linker.requestBinding("members/puzzle.lorberex.com.puzzle.ui.ParentFragment", SelectPieceCountFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPictureViewmodel);
        injectMembersBindings.add(mPuzzleViewmodel);
        injectMembersBindings.add(mAnalyticsManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SelectPieceCountFragment get() {
        SelectPieceCountFragment result = new SelectPieceCountFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SelectPieceCountFragment object) {
        object.mPictureViewmodel = mPictureViewmodel.get();
        object.mPuzzleViewmodel = mPuzzleViewmodel.get();
        object.mAnalyticsManager = mAnalyticsManager.get();
        // Runs after this class's own fields are set, so inherited fields are filled last.
        supertype.injectMembers(object);
    }
}
