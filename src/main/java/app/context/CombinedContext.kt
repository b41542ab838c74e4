/*
 * Keeps a coroutine context as a chain of nodes, each adding one element to a left part that is
 * either a single element or another node. Lookup, removal and equality walk the chain from the
 * newest element leftwards without recursion. fold and toString recurse to the left end first, so
 * they see elements from left to right.
 */
package app.context

import kotlin.coroutines.CoroutineContext as ContextNode
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import kotlin.Function2 as SuspendFunction
import java.io.Serializable

class CombinedContext(val element: ContextElement, val left: ContextNode) : ContextNode, Serializable {

    /**
     * Folding left before applying operation to element means a chain A, B, C feeds the
     * accumulator A, then B, then C.
     */
    override fun <R> fold(initial: R, operation: SuspendFunction<R, ContextElement, R>): R =
        operation(left.fold(initial, operation), element)

    /**
     * The first match from the right wins; at the left end the lookup is handed to that single
     * context.
     */
    override operator fun <E : ContextElement> get(key: ContextKey<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Counting starts at 2 because the node's own element counts as one and the non-chain left
        // end counts as one more.
        var size = 2
        var cur = other.left
        while (cur is CombinedContext) {
            size++
            cur = cur.left
        }

        var thisSize = 2
        cur = left
        while (cur is CombinedContext) {
            thisSize++
            cur = cur.left
        }
        // Both chains must hold the same number of elements
        if (size != thisSize) return false

        // Order is ignored: each element here must be found in other under its key with an equal
        // value.
        var node = this
        while (true) {
            if (other[node.element.key] != node.element) return false
            val next = node.left
            if (next !is CombinedContext) {
                val last = next as ContextElement
                return other[last.key] == last
            }
            node = next
        }
    }

    /**
     * A sum of hashes does not depend on element order, which matches equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()
    override fun minusKey(key: ContextKey<*>): ContextNode {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            // Returning this keeps identity when nothing was removed, and a left part emptied by
            // removal collapses the node to its lone element.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: ContextNode): ContextNode = super.plus(context)
    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

}
