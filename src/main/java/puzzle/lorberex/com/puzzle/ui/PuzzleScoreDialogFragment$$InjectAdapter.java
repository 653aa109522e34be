package puzzle.lorberex.com.puzzle.ui;

import androidx.fragment.app.DialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * A class which acts as an injector, injecting instances of {@link puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment}.
 */
public final class PuzzleScoreDialogFragment$$InjectAdapter extends Binding<PuzzleScoreDialogFragment> implements Provider<PuzzleScoreDialogFragment>, MembersInjector<PuzzleScoreDialogFragment> {
  private Binding<PuzzleViewmodel> mPuzzleViewmodel;
  private Binding<PictureViewmodel> mPictureViewmodel;
  private Binding<AnalyticsManager> mAnalyticsManager;
  /**
   * Binding for DialogFragment's own members. It is requested with the flag that makes it
   * optional, so a missing binding is allowed.
   */
  private Binding<DialogFragment> supertype;

  public PuzzleScoreDialogFragment$$InjectAdapter() {
    super("puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment", "members/puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment", false, PuzzleScoreDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", PuzzleScoreDialogFragment.class, getClass().getClassLoader());
    mPictureViewmodel = (Binding<PictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", PuzzleScoreDialogFragment.class, getClass().getClassLoader());
    mAnalyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", PuzzleScoreDialogFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection, not for construction.
    supertype = (Binding<DialogFragment>) linker.requestBinding("members/androidx.fragment.app.DialogFragment", PuzzleScoreDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPuzzleViewmodel);
    injectMembersBindings.add(mPictureViewmodel);
    injectMembersBindings.add(mAnalyticsManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override public void injectMembers(PuzzleScoreDialogFragment object) {
    // Field names must match the fragment's protected fields exactly, because they are assigned
    // directly.
    object.mPuzzleViewmodel = mPuzzleViewmodel.get();
    object.mPictureViewmodel = mPictureViewmodel.get();
    object.mAnalyticsManager = mAnalyticsManager.get();
    // Supertype members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

  /**
   * Returns an instance of {@link puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment}
   * with its members injected.
   */
  @Override
  public PuzzleScoreDialogFragment get() {
    // get() builds the fragment with the no-arg constructor, so it carries no arguments bundle and
    // mPuzzle stays null.
    PuzzleScoreDialogFragment result = new PuzzleScoreDialogFragment();
    injectMembers(result);
    return result;
  }
}
