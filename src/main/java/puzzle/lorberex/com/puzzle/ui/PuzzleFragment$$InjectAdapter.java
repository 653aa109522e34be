/*
 * Supplies PuzzleFragment's @Inject fields for Dagger. attach must run first: it looks up the
 * bindings for PuzzleViewmodel and AnalyticsManager by their class-name keys, plus the members
 * binding of ParentFragment. getDependencies reports all three as members-injection needs, so the
 * graph can resolve them. injectMembers fills the two fields from those bindings and then hands
 * the object to the ParentFragment binding, so inherited fields are filled as well. get builds a
 * new fragment and injects it in the same way.
 */
package puzzle.lorberex.com.puzzle.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * A binding from the generated Dagger injector class to the members injector
 * we want to call when that the injector's {@code injectMembers()} method is
 * invoked. This binding also depends on the superclass Dagger injector, and
 * causes it to be invoked as well.
 */
@SuppressWarnings("unused")
public final class PuzzleFragment$$InjectAdapter extends Binding<PuzzleFragment> implements Provider<PuzzleFragment>, MembersInjector<PuzzleFragment> {
  private Binding<PuzzleViewmodel> mPuzzleViewmodel;
  private Binding<AnalyticsManager> mAnalyticsManager;
  private Binding<ParentFragment> supertype;

  public PuzzleFragment$$InjectAdapter() {
    super("puzzle.lorberex.com.puzzle.ui.PuzzleFragment", "members/puzzle.lorberex.com.puzzle.ui.PuzzleFragment", false, PuzzleFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", PuzzleFragment.class, getClass().getClassLoader());
    mAnalyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", PuzzleFragment.class, getClass().getClassLoader());
    // The "members/" key asks for ParentFragment's field injection only, not a way to construct
    // one.
    supertype = (Binding<ParentFragment>) linker.requestBinding("members/puzzle.lorberex.com.puzzle.ui.ParentFragment", PuzzleFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPuzzleViewmodel);
    injectMembersBindings.add(mAnalyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PuzzleFragment get() {
    PuzzleFragment result = new PuzzleFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PuzzleFragment object) {
    object.mPuzzleViewmodel = mPuzzleViewmodel.get();
    object.mAnalyticsManager = mAnalyticsManager.get();
    // The superclass is injected after this class's own fields, so ParentFragment fields are set
    // before inject returns.
    supertype.injectMembers(object);
  }

}
