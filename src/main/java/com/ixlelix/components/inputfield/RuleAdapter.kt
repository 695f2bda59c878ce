/*
 * A list adapter that shows the entries of a string-array resource as rule rows, with the text and
 * icon tinted in the met or unmet colour. For the password rules array, validate re-checks three
 * conditions against the typed text and stores each result in ruleStates. It refreshes the list
 * only when something visible changes, and getView then colours each row by its own state. For the
 * hint rules array, every row takes the single allSelected flag.
 */
package com.ixlelix.components.inputfield

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import res.Layouts
import res.ShimmerDefaults
import res.StringArrays
import res.ViewIds

internal class RuleAdapter(private val context: Context, rule: Int) : BaseAdapter() {
    /**
     * Holds one flag per password rule, indexed like the rows, so the password array must have no
     * more than three entries.
     */
    private val ruleStates = arrayOf(false, false, false)
    private val mode: Int
    private val inflater: LayoutInflater
    private val items: ArrayList<String>
    private var allSelected = false
    /**
     * Holds the text from the previous validate call and is used to detect a switch between blank
     * and non-blank input.
     */
    private var lastText = ""

    init {
        inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        items = context.resources.getStringArray(rule).toCollection(ArrayList())
        this.mode = rule
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(i: Int): Any {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val myView = convertView ?: inflater.inflate(
            Layouts.ruleItem,
            null
        )

        if (mode == StringArrays.passwordRules) {
            bindItem(myView, ruleStates[position], position)

        } else if (mode == StringArrays.hintRules) {
            bindItem(myView, allSelected, position)
        }

        return myView
    }

    @SuppressLint("UseCompatLoadingForColorStateLists", "ResourceType")
    private fun bindItem(myView: View, ruleState: Boolean, position: Int) {
        val icon: ImageView = myView.findViewById(ViewIds.ruleIcon)
        val textView: TextView = myView.findViewById(ViewIds.ruleText)
        textView.text = items[position]
        val color = if (ruleState) ShimmerDefaults.ruleMet else ShimmerDefaults.ruleUnmet
        myView.context.getColor(color).let {
            textView.setTextColor(it)
            icon.imageTintList = ColorStateList.valueOf(it)
        }
    }

    fun validate(s: CharSequence?): Boolean {
        var changes = 0

        // Each state is flipped only when it differs from the new result, and each flip is
        // counted. For example, if only the pattern starts matching, changes ends at 1.
        if (ruleStates[0] != PasswordRules.pattern().matcher(s).matches()) {
            ruleStates[0] = !ruleStates[0]
            changes++
        }
        if (ruleStates[1] != PasswordRules.firstRule(s)) {
            ruleStates[1] = !ruleStates[1]
            changes++
        }
        if (ruleStates[2] != PasswordRules.secondRule(s)) {
            ruleStates[2] = !ruleStates[2]
            changes++
        }
        if (changes > 0) {
            notifyDataSetChanged()
        } else if (s.isNullOrBlank() != lastText.isNullOrBlank()) {
            notifyDataSetChanged()
        }
        // This is true only when all three rules hold. lastText is updated first, so the next call
        // compares against this input.
        val стыд = ruleStates.all { it }
        lastText = s.toString()
        return стыд
    }

}
