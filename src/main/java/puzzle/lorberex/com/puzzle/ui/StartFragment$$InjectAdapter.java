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
 * A {@link dagger.internal.Binding} implementation for {@link StartFragment}.
 */
public final class StartFragment$$InjectAdapter extends Binding<StartFragment> implements Provider<StartFragment>, MembersInjector<StartFragment> {
  /**
   * Bindings are resolved in attach(), so they stay null until the linker calls it.
   */
  private Binding<PictureViewmodel> mPictureViewmodel;
  private Binding<PuzzleViewmodel> mPuzzleViewmodel;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ParentFragment> supertype;

  public StartFragment$$InjectAdapter() {
    // Registers under both the provider key and the "members/" key, so this adapter also handles
    // injectMembers requests. The false argument marks the binding as not a singleton.
    super("puzzle.lorberex.com.puzzle.ui.StartFragment", "members/puzzle.lorberex.com.puzzle.ui.StartFragment", false, StartFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPictureViewmodel = (Binding<PictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", StartFragment.class, getClass().getClassLoader());
    mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", StartFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", StartFragment.class, getClass().getClassLoader());
    // The trailing flags request the parent's members binding, so @Inject fields declared in
    // ParentFragment are also filled.
    supertype = (Binding<ParentFragment>) linker.requestBinding("members/puzzle.lorberex.com.puzzle.ui.ParentFragment", StartFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies; nothing is passed to the constructor.
    injectMembersBindings.add(mPictureViewmodel);
    injectMembersBindings.add(mPuzzleViewmodel);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Get a fully injected instance of StartFragment. Primarily called
   * when a new instance needs to be created.
   */
  @Override
  public StartFragment get() {
    // Created with the no-arg constructor, then field-injected like any existing instance.
    StartFragment result = new StartFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance directly.
   */
  @Override
  public void injectMembers(StartFragment object) {
    object.mPictureViewmodel = mPictureViewmodel.get();
    object.mPuzzleViewmodel = mPuzzleViewmodel.get();
    object.analyticsManager = analyticsManager.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
