package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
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
    private var divider: Drawable? = null
    private var dividerLeft = 0

    /**
     * A divider list: [drawable] is drawn [width] high under each row, starting [leftOffsetInPixels]
     * from the left; under the last row only with [isDrawLastRow]. Rows get no other space.
     */
    constructor(
        orientation: Int,
        context: Context,
        @DrawableRes drawable: Int,
        leftOffsetInPixels: Int,
        isDrawLastRow: Boolean,
        @androidx.annotation.DimenRes width: Int,
    ) : this(context, 0, 0, 0, context.resources.getDimensionPixelSize(width), isDrawLastRow) {
        divider = ContextCompat.getDrawable(context, drawable)
        dividerLeft = leftOffsetInPixels
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || (position == state.itemCount - 1 && !includeLastItem)) continue
            drawable.setBounds(dividerLeft, child.bottom, parent.width, child.bottom + (bottomSpace ?: 0))
            drawable.draw(canvas)
        }
    }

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
