/*
 * Dagger member injector for the preview card. attach looks up the PuzzleViewmodel binding and the
 * CardView members binding by key, and getDependencies reports both. injectMembers sets the view
 * model field and then runs the CardView injection. attach must run before injectMembers, which
 * uses the bindings it looked up.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import androidx.cardview.widget.CardView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public final class PuzzlePreviewlistitem$$InjectAdapter extends Binding<PuzzlePreviewlistitem> implements MembersInjector<PuzzlePreviewlistitem> {
  private Binding<PuzzleViewmodel> mPuzzleViewmodel;
  private Binding<CardView> supertype;

  public PuzzlePreviewlistitem$$InjectAdapter() {
    super(null, "members/puzzle.lorberex.com.puzzle.ui.view.PuzzlePreviewlistitem", false, PuzzlePreviewlistitem.class);
  }

  @Override public void attach(Linker linker) {
    mPuzzleViewmodel = (Binding<PuzzleViewmodel>) linker.requestBinding("puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel", PuzzlePreviewlistitem.class, getClass().getClassLoader());
    supertype = (Binding<CardView>) linker.requestBinding("members/androidx.cardview.widget.CardView", PuzzlePreviewlistitem.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> getDependencies) {
    getDependencies.add(mPuzzleViewmodel);
    getDependencies.add(supertype);
  }

  @Override public void injectMembers(PuzzlePreviewlistitem object) {
    // Direct field assignment, so mPuzzleViewmodel must not be private.
    object.mPuzzleViewmodel = mPuzzleViewmodel.get();
    supertype.injectMembers(object);
  }

}
