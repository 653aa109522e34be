/*
 * Represents one puzzle piece at grid position (x, y) with changeable links to its four
 * neighbours.
 */
package puzzle.lorberex.com.puzzle.ui.view.puzzle.graph

import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView

data class PuzzleNode(
  val x: Int,
  val y: Int,
  val puzzlePieceView: PuzzlePieceView,
  var left: PuzzleNode?,
  var top: PuzzleNode?,
  var right: PuzzleNode?,
  var bot: PuzzleNode?
) {
  /**
   * Prints only the coordinates, because printing the neighbours would follow cyclic links.
   */
  override fun toString(): String {
    return "PuzzleNode(x=$x, y=$y)"
  }

  override fun equals(other: Any?): Boolean {
    val otherPiece = other as? PuzzleNode ?: return false
    // Equality uses the coordinates alone, so nodes with equal x and y are treated as one.
    return otherPiece.x == this.x && otherPiece.y == this.y
  }

  override fun hashCode(): Int {
    return 31 * this.x + this.y
  }
}
