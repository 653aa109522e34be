package puzzle.lorberex.com.puzzle.ui.view

internal object PuzzleViewOnPuzzlePieceDroppedClosure1x1 : () -> Unit {
  override fun invoke() {

  }
}
