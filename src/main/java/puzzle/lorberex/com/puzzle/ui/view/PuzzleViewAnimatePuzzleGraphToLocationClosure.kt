package puzzle.lorberex.com.puzzle.ui.view

import android.graphics.PointF

import com.lorberex.android.core.debugging.LogcatHelper

import puzzle.lorberex.com.puzzle.ui.view.puzzle.graph.PuzzleGraph
import puzzle.lorberex.com.puzzle.ui.view.puzzle.graph.PuzzleNode

internal class PuzzleViewAnimatePuzzleGraphToLocationClosure(
  private val graph: PuzzleGraph,
  private val droppedNode: PuzzleNode,
  private val futurePositionUpdates: ArrayList<Pair<PuzzlePieceView, PointF>>
) : (PuzzleNode) -> Boolean {
  override fun invoke(it: PuzzleNode): Boolean {
    // Get the offset of the traversed node relative to the dropped node
    val relativeOffset = graph.calculateRelativeOffset(droppedNode, it)
    val localX = relativeOffset.first.toFloat() * droppedNode.puzzlePieceView.widthMinusOffset
    val localY = relativeOffset.second.toFloat() * droppedNode.puzzlePieceView.heightMinusOffset

    // The target position for the traversed node
    val globalX = droppedNode.puzzlePieceView.x + localX
    val globalY = droppedNode.puzzlePieceView.y + localY
    val offset = PointF(globalX, globalY)

    LogcatHelper.getInstance().d("puzzle", "${relativeOffset.toString()} at node $it")
    futurePositionUpdates.add(Pair(it.puzzlePieceView, offset))
    return false
  }
}
