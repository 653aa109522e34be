/*
 * Keeps puzzle pieces as a graph of nodes linked in four directions from one root, and lets
 * separate groups be joined. Every lookup (findNode, find, containsNode, getAllNodes) goes through
 * traverse, which is a depth-first walk from a start node that remembers visited nodes, so only
 * nodes reachable through links are seen. getAllNodes caches its list, so code that relinks nodes
 * must call invalidateAllNodesCache before the next read; merge does this itself whenever it links
 * anything.
 */
package puzzle.lorberex.com.puzzle.ui.view.puzzle.graph

import android.graphics.PointF

import com.lorberex.android.core.debugging.LogcatHelper

import java.util.LinkedList

import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView.SNAPPOINT
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView.SNAPPOINT.*

data class PuzzleGraph(val root: PuzzleNode) {
  // Holds the nodes reachable from root as of the last getAllNodes call; null means the list is
  // rebuilt on the next call.
  private var cachedAllNodes: ArrayList<PuzzleNode>? = null

  fun containsNode(node: PuzzleNode): Boolean {
    // Matches by coordinates only, so a different node object at the same x and y counts as
    // contained.
    return findNode(node.x, node.y) != null
  }

  // Links each node of this graph to every node of otherGraph one step away, but only where
  // allowToMerge agrees. The snap point passed is the side of otherNode that faces currentNode, so
  // it is BOT when otherNode sits above at y - 1. Returns this graph if at least one link was
  // made, else null.
  fun merge(
    otherGraph: PuzzleGraph,
    allowToMerge: (
      SNAPPOINT,
      PuzzleNode, // Current node
      PuzzleNode // Node intersecting with current node
    ) -> Boolean
  ): PuzzleGraph? {
    var merged = false
    val allNodes = otherGraph.getAllNodes()

    getAllNodes().forEach { currentNode ->
      allNodes.forEach { otherNode ->
        if (otherNode.x == currentNode.x && otherNode.y == currentNode.y - 1) {
          if (allowToMerge(BOT, currentNode, otherNode)) {
            currentNode.top = otherNode
            otherNode.bot = currentNode
            merged = true
          }
        }

        if (otherNode.x == currentNode.x && otherNode.y == currentNode.y + 1) {
          if (allowToMerge(TOP, currentNode, otherNode)) {
            currentNode.bot = otherNode
            otherNode.top = currentNode
            merged = true
          }
        }

        if (otherNode.x == currentNode.x - 1 && otherNode.y == currentNode.y) {
          if (allowToMerge(RIGHT, currentNode, otherNode)) {
            currentNode.left = otherNode
            otherNode.right = currentNode
            merged = true
          }
        }

        if (otherNode.x == currentNode.x + 1 && otherNode.y == currentNode.y) {
          if (allowToMerge(LEFT, currentNode, otherNode)) {
            currentNode.right = otherNode
            otherNode.left = currentNode
            merged = true
          }
        }
      }
    }

    // New links can make more nodes reachable from root, so the cached list is dropped.
    if (merged) {
      invalidateAllNodesCache()
      return this
    } else {
      return null
    }
  }

  // Example: a start node at (2, 3) and a current node at (4, 1) give (2, -2).
  fun calculateRelativeOffset(startNode: PuzzleNode, currentNode: PuzzleNode): Pair<Int, Int> {
    return Pair(currentNode.x - startNode.x, currentNode.y - startNode.y)
  }

  fun invalidateAllNodesCache() {
    cachedAllNodes = null
  }

  fun getAllNodes(): List<PuzzleNode> {
    // Returns the cached list itself, so callers get the same instance until the cache is
    // invalidated.
    cachedAllNodes?.let { cache ->
      return cache
    }

    val otherNodes = ArrayList<PuzzleNode>(20)
    // A predicate that never matches makes traverse visit every reachable node and then return
    // null.
    this.traverse(root) {
      otherNodes.add(it)
      false
    }
    this.cachedAllNodes = otherNodes

    return otherNodes
  }

  fun findNode(x: Int, y: Int): PuzzleNode? {
    return find { node -> node.x == x && node.y == y }
  }

  /**
   * Finds the first node for which find function returns true
   */
  fun find(findFuction: (PuzzleNode) -> Boolean): PuzzleNode? {
    return find(root, findFuction)
  }

  private fun find(currentNode: PuzzleNode, findFuction: (PuzzleNode) -> Boolean): PuzzleNode? {
    return traverse(currentNode, findFuction)
  }

  // The LinkedList works as a stack, so the last neighbour pushed (bot) is visited next. A node
  // can be pushed twice before it is popped, and the visited check after pop skips the repeat.
  // Returns the first node the predicate accepts, or null once all reachable nodes have been seen.
  fun traverse(startNode: PuzzleNode, findFunction: (PuzzleNode) -> Boolean): PuzzleNode? {
    LogcatHelper.getInstance().d("Puzzle", "Start traversal")
    val nodesToIgnore = HashSet<PuzzleNode>(20)
    val traversalStack = LinkedList<PuzzleNode>().also {
      it.push(startNode)
    }

    while (traversalStack.size > 0) {
      val curNode = traversalStack.pop()

      if (nodesToIgnore.contains(curNode)) {
        continue
      }

      nodesToIgnore.add(curNode)

      if (findFunction(curNode) == true) {
        LogcatHelper.getInstance().d("Puzzle", "Traversed node after passing ${nodesToIgnore.size}")
        LogcatHelper.getInstance()
            .d("Puzzle", "Next nodes: ${traversalStack.size} passed nodes: ${nodesToIgnore.size}")
        return curNode
      }

      tryAddNode(traversalStack, nodesToIgnore, curNode.left)
      tryAddNode(traversalStack, nodesToIgnore, curNode.top)
      tryAddNode(traversalStack, nodesToIgnore, curNode.right)
      tryAddNode(traversalStack, nodesToIgnore, curNode.bot)
    }

    LogcatHelper.getInstance().d("Puzzle", "Traversal returned empty")

    return null
  }

  // Skips only nodes already visited, not nodes already waiting on the stack.
  private fun tryAddNode(
    traversalStack: LinkedList<PuzzleNode>,
    passedNodes: Set<PuzzleNode>,
    nextNode: PuzzleNode?
  ) {
    nextNode?.let { newNode ->
      if (!passedNodes.contains(newNode)) {
        traversalStack.addFirst(newNode)
      }
    }
  }

  companion object {
    /**
     * Creates a graph of a single node with no links.
     */
    fun fromPuzzlePiece(x: Int, y: Int, middlePoint: PointF, piece: PuzzlePieceView): PuzzleGraph {
      val node = PuzzleNode(x, y, piece, null, null, null, null)
      return fromRootNode(node)
    }

    /**
     * Each node's x is its row index i and its y is its column index j. The grid needs at least
     * one row with at least one piece, because first() throws otherwise.
     */
    fun fromPuzzlePieces(pieces: Array<Array<PuzzlePieceView>>): PuzzleGraph {
      val allNodes = ArrayList<ArrayList<PuzzleNode>>(pieces.size)
      // Init the piece nodes
      pieces.indices.forEach { i ->
        val row = ArrayList<PuzzleNode>(pieces[i].size)
        allNodes.add(row)
        pieces[i].indices.forEach { j ->
          val piece = pieces[i][j]
          val node = PuzzleNode(i, j, piece, null, null, null, null)
          row.add(node)
        }
      }

      // Connect the nodes
      allNodes.indices.forEach { i ->
        allNodes[i].indices.forEach { j ->
          val curNode = allNodes[i][j]
          // The piece in the previous row has x - 1, so it becomes curNode's left link, and the
          // previous column (y - 1) becomes its top link. Each pair is also linked from the other
          // node's side, with the same result.
          val topNode = allNodes.getOrNull(i - 1)?.getOrNull(j)
          val leftNode = allNodes.getOrNull(i)?.getOrNull(j - 1)
          val bottomNode = allNodes.getOrNull(i + 1)?.getOrNull(j)
          val rightNode = allNodes.getOrNull(i)?.getOrNull(j + 1)

          topNode?.let {
            it.right = curNode
            curNode.left = it
          }

          leftNode?.let {
            it.bot = curNode
            curNode.top = it
          }

          bottomNode?.let {
            it.left = curNode
            curNode.right = it
          }

          rightNode?.let {
            it.top = curNode
            curNode.bot = it
          }
        }
      }

      // The node at row 0, column 0 becomes the root.
      return fromRootNode(allNodes.first().first())
    }

    fun fromRootNode(root: PuzzleNode): PuzzleGraph {
      return PuzzleGraph(root)
    }
  }
}
