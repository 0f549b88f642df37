package net.renvivex.android.bo.activity.run

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts on screen: shown TextViews, and Compose texts through the composition's semantics tree. */
object ScreenDump {
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            when (v) {
                is TextView -> if (v.text.isNotBlank()) out += v.text.toString()
                is ViewRootForTest -> node(v.semanticsOwner.unmergedRootSemanticsNode)
                is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(root)
        return out
    }
}

/** Lays a view tree out at phone size, so lists bind their rows. */
fun layOut(root: View) {
    val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
    root.measure(spec(1080), spec(1920))
    root.layout(0, 0, 1080, 1920)
}
