package puzzle.lorberex.com.puzzle.ui.view

internal object PuzzleViewAnimatePuzzleGraphToLocationClosure2x1 : () -> Unit {
  override fun invoke() {

  }
}
