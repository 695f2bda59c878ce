package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res2.DimenRes

/**
 * Space around every item: each side is the list item spacing unless given (in pixels). Without
 * [includeLastItem] the last item gets no space below it.
 */
class SpaceItemDecoration(
    context: Context,
    private val leftSpace: Int? = null,
    private val topSpace: Int? = null,
    private val rightSpace: Int? = null,
    private val bottomSpace: Int? = null,
    private val includeLastItem: Boolean = true,
) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(DimenRes.list_item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val isLast = position != RecyclerView.NO_POSITION && position == state.itemCount - 1
        outRect.set(
            leftSpace ?: spacing,
            topSpace ?: spacing,
            rightSpace ?: spacing,
            if (isLast && !includeLastItem) 0 else bottomSpace ?: spacing,
        )
    }
}
