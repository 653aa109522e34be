/*
 * Registers Dagger bindings for ViewModelProvider, one per provider method. Each binding is keyed
 * by the fully qualified type name and, on get(), calls the matching module method. The push
 * manager and puzzle viewmodel bindings depend on other bindings. They request those from the
 * Linker in attach and report them in getDependencies, so the linker must run attach before get
 * can succeed. INJECTS names the classes whose injected members this module may fill.
 */
package puzzle.lorberex.com.puzzle.viewmodels.provider;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.store.StoreProvider;
import puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

import sounds.robin.com.soundsfw3.push.PushManager;

public final class ViewModelProvider$$ModuleAdapter extends ModuleAdapter<ViewModelProvider> {
  private static final String[] INJECTS = { "members/puzzle.lorberex.com.puzzle.ui.SelectPictureFragment", "members/puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment", "members/puzzle.lorberex.com.puzzle.manager.PuzzleManager", "members/puzzle.lorberex.com.puzzle.ui.PuzzleFragment", "members/puzzle.lorberex.com.puzzle.ui.StartFragment", "members/puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment", "members/puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment", "members/puzzle.lorberex.com.puzzle.ui.view.PuzzleView", "members/puzzle.lorberex.com.puzzle.MainActivity", "members/puzzle.lorberex.com.puzzle.ui.view.PuzzlePreviewlistitem", "members/puzzle.lorberex.com.puzzle.store.StoreFragment", "members/puzzle.lorberex.com.puzzle.about.AboutFragment", "members/sounds.robin.com.soundsfw3.push.SoundFireBaseMessageService" };
  /**
   * Empty: the module declares no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public ViewModelProvider$$ModuleAdapter() {
    // The three false flags mean the module does not override other bindings, is not complete
    // (matching complete=false), and is not a library.
    super(ViewModelProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  /**
   * Adds six bindings; a request for any of these keys resolves to the adapter registered here.
   */
  @Override public void getBindings(BindingsGroup map, ViewModelProvider module) {
    map.contributeProvidesBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", new ProvidePictureViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", new ProvidePuzzleViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", new ProvideAnalayticsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel", new ProvideDailyViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("puzzle.lorberex.com.puzzle.store.StoreProvider", new ProvideStoreProviderProvidesAdapter(module));
    map.contributeProvidesBinding("sounds.robin.com.soundsfw3.push.PushManager", new ProvidePushManagerProvidesAdapter(module));
  }

  /**
   * Returns the push manager
   */
  public static final class ProvidePushManagerProvidesAdapter extends ProvidesBinding<PushManager> implements Provider<PushManager> {
    /**
     * Null until attach runs, and get dereferences it.
     */
    private Binding<AnalyticsManager> analyticsManager;
    private final ViewModelProvider module;

    public ProvidePushManagerProvidesAdapter(ViewModelProvider module) {
      // The arguments are the key, the singleton flag set to true to match @Singleton, and the
      // owning module class and method for diagnostics.
      super("sounds.robin.com.soundsfw3.push.PushManager", true, "puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider", "providePushManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Resolved by key with ViewModelProvider as the requester; its class loader is passed so the
      // linker can find the bound type.
      analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", ViewModelProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a get dependency only; this binding needs nothing for member injection.
      getBindings.add(analyticsManager);
    }

    @Override public PushManager get() {
      // providePushManager casts this argument to PuzzleAnalyticsManager, which matches what
      // provideAnalayticsManager returns.
      return module.providePushManager(analyticsManager.get());
    }
  }

  /**
   * Returns the store provider
   */
  public static final class ProvideStoreProviderProvidesAdapter extends ProvidesBinding<StoreProvider> implements Provider<StoreProvider> {
    private final ViewModelProvider module;

    public ProvideStoreProviderProvidesAdapter(ViewModelProvider module) {
      super("puzzle.lorberex.com.puzzle.store.StoreProvider", true, "puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider", "provideStoreProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override public StoreProvider get() {
      // The store provider needs no other binding, so this adapter does not override attach or
      // getDependencies.
      return module.provideStoreProvider();
    }
  }

  public static final class ProvideDailyViewmodelProvidesAdapter extends ProvidesBinding<DailyPictureViewmodel> implements Provider<DailyPictureViewmodel> {
    private final ViewModelProvider module;

    public ProvideDailyViewmodelProvidesAdapter(ViewModelProvider module) {
      super("puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel", true, "puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider", "provideDailyViewmodel");
      this.module = module;
      setLibrary(false);
    }

    @Override public DailyPictureViewmodel get() {
      // It has no dependencies and simply delegates to the module.
      return module.provideDailyViewmodel();
    }
  }

  /**
   * Returns the analytics manager
   */
  public static final class ProvideAnalayticsManagerProvidesAdapter extends ProvidesBinding<AnalyticsManager> implements Provider<AnalyticsManager> {
    private final ViewModelProvider module;

    public ProvideAnalayticsManagerProvidesAdapter(ViewModelProvider module) {
      super("puzzle.lorberex.com.puzzle.manager.AnalyticsManager", true, "puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider", "provideAnalayticsManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public AnalyticsManager get() {
      // The module sets the custom dimension and enables the manager before returning it.
      return module.provideAnalayticsManager();
    }
  }

  /**
   * Returns the current puzzle viewmodel
   */
  public static final class ProvidePuzzleViewmodelProvidesAdapter extends ProvidesBinding<PuzzleViewmodel> implements Provider<PuzzleViewmodel> {
    private Binding<PictureViewmodel> pictureViewmodel;
    private final ViewModelProvider module;

    public ProvidePuzzleViewmodelProvidesAdapter(ViewModelProvider module) {
      super("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", true, "puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider", "providePuzzleViewmodel");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Linking the picture viewmodel here means the puzzle viewmodel receives the same singleton
      // picture list that other injection targets see.
      pictureViewmodel = (Binding<PictureViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", ViewModelProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pictureViewmodel);
    }

    @Override public PuzzleViewmodel get() {
      // pictureViewmodel.get() builds or reuses the picture viewmodel before the puzzle viewmodel
      // is constructed.
      return module.providePuzzleViewmodel(pictureViewmodel.get());
    }
  }

  /**
   * Returns the current picture viewmodel
   */
  public static final class ProvidePictureViewmodelProvidesAdapter extends ProvidesBinding<PictureViewmodel> implements Provider<PictureViewmodel> {
    private final ViewModelProvider module;

    public ProvidePictureViewmodelProvidesAdapter(ViewModelProvider module) {
      super("puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel", true, "puzzle.lorberex.com.puzzle.viewmodels.provider.ViewModelProvider", "providePictureViewmodel");
      this.module = module;
      setLibrary(false);
    }

    @Override public PictureViewmodel get() {
      // Each module call constructs a new PictureViewmodel and repeats the drawable scan. The
      // singleton flag set in the constructor lets the graph keep the first instance.
      return module.providePictureViewmodel();
    }
  }
}
