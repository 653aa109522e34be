/*
 * Fills PuzzleManager's injected PuzzleViewmodel field through Dagger's binding system. attach
 * asks the linker for the PuzzleViewmodel binding, getDependencies reports it as a
 * members-injection dependency, and injectMembers copies its value into the field, so attach must
 * run before injectMembers.
 */
package puzzle.lorberex.com.puzzle.manager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * A binder for puzzle.lorberex.com.puzzle.manager.PuzzleManager. This should not be used directly by applications.
 */
@SuppressWarnings("ALL")
public final class PuzzleManager$$InjectAdapter extends Binding<PuzzleManager>
        implements MembersInjector<PuzzleManager> {
    private Binding<PuzzleViewmodel> mPuzzleViewmodel;

    public PuzzleManager$$InjectAdapter() {
        // A null provide key with only a members key means this binding injects fields but never
        // constructs PuzzleManager.
        super(null, "members/puzzle.lorberex.com.puzzle.manager.PuzzleManager", false, PuzzleManager.class);
    }

    @Override
    public void attach(Linker linker) {
        mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding(
                "puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", PuzzleManager.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPuzzleViewmodel);
    }

    @Override
    public void injectMembers(PuzzleManager object) {
        // Writes the field directly, so PuzzleManager.mPuzzleViewmodel must stay visible within
        // this package.
        object.mPuzzleViewmodel = mPuzzleViewmodel.get();
    }
}
