/*
 * Shows the onboarding tutorial as a list of fixed pages, where each page's layout is picked from
 * its position. getItemViewType returns the position itself, so onCreateViewHolder maps positions
 * 0 to 4 onto the five layouts in enum order. getItemCount drops the last page, the teacher
 * layout, when there is no classroom. Every holder loads the same four fonts and sets typefaces in
 * init on whichever known text views its layout contains. Each bind then rebuilds the styled spans
 * for the on-campus and teacher texts, and the safe calls skip views the layout lacks.
 */
package com.fenbetor.fenbetor.onboarding

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.system.CustomTypefaceSpan

class OBTutorialsAdapter(private val hasClassroom: Boolean):RecyclerView.Adapter<OBTutorialsAdapter.OBTutorialsViewHolder>() {

    /**
     * Each value must equal the adapter position of its page, because getItemViewType passes the
     * position straight through, so reordering entries reorders pages.
     */
    private enum class ViewType(val value: Int) {
        HowItWorks(0),
        OnCampus(1),
        Goal(2),
        Gift(3),
        Teacher(4)
    }

    /**
     * The else branch only runs for a view type outside 0 to 4, and it falls back to the
     * how-it-works layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OBTutorialsViewHolder {
        return when(viewType) {
            ViewType.HowItWorks.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ob_how_it_works_tutorial, parent, false)
                OBTutorialsViewHolder(view)
            }
            ViewType.OnCampus.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ob_on_campus_tutorial, parent, false)
                OBTutorialsViewHolder(view)
            }
            ViewType.Goal.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ob_goal_tutorial, parent, false)
                OBTutorialsViewHolder(view)
            }
            ViewType.Gift.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ob_gift_tutorial, parent, false)
                OBTutorialsViewHolder(view)
            }
            ViewType.Teacher.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ob_teacher_tutorial, parent, false)
                OBTutorialsViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ob_how_it_works_tutorial, parent, false)
                OBTutorialsViewHolder(view)
            }
        }
    }

    /**
     * Because Teacher is value 4, a count of 4 leaves out only the teacher page, while a count of
     * 5 shows all pages.
     */
    override fun getItemCount(): Int {
        return if(hasClassroom) {
            5
        } else {
            4
        }
    }

    /**
     * Position is ignored, so bind tries all three styled texts on every page, and only the views
     * present in this layout get updated.
     */
    override fun onBindViewHolder(holder: OBTutorialsViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Every page gets its own view type, so a holder is only ever reused for the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class OBTutorialsViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

        private val ctx = itemView.context

        /**
         * getFont can return null, and bind force-unwraps semiBoldItalic, boldItalic and bold, so
         * a missing font throws on the first bind.
         */
        private val boldItalic = ResourcesCompat.getFont(ctx, R.font.montserrat_bold_italic)
        private val semiBoldItalic = ResourcesCompat.getFont(ctx,
            R.font.montserrat_semi_bold_italic
        )

        private val regular = ResourcesCompat.getFont(ctx, R.font.montserrat_regular)

        private val bold = ResourcesCompat.getFont(ctx,R.font.montserrat_bold)

        fun bind() {

            //Setup on campus
            val onCampusDescription = itemView.context.resources.getString(R.string.ob_on_campus_description)
            // The on-campus string is read and styled on every bind, even on pages without that
            // view.
            val spannableOnCampDesString = SpannableStringBuilder(onCampusDescription)
            // The semi-bold italic span covers index 59 to the end, so a string shorter than 59
            // characters makes setSpan throw.
            spannableOnCampDesString.setSpan(CustomTypefaceSpan("", semiBoldItalic!!), 59, onCampusDescription.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            itemView.findViewById<TextView>(R.id.ob_on_campus_description)?.text = spannableOnCampDesString

            //Setup teacher tutorial two
            val teacherDesString = itemView
                .context
                .resources
                .getString(R.string.ob_teacher_tutorial_two)
            val spannableTeacherDesString = SpannableStringBuilder(teacherDesString)
            // Styles the first 11 characters, indices 0 to 10, and needs a string at least 11
            // long.
            spannableTeacherDesString.setSpan(CustomTypefaceSpan("", boldItalic!!), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            itemView.findViewById<TextView>(R.id.ob_teacher_tutorial_two)?.text = spannableTeacherDesString

            //Setup teacher tutorial three
            val teacherThreeDesString = itemView
                .context
                .resources
                .getString(R.string.ob_teacher_tutorial_three)
            val spannableTeacherThreeDesString = SpannableStringBuilder(teacherThreeDesString)
            // Only characters 21 to 23 are made bold, because the end index 24 is exclusive, and
            // the string must be at least 24 long.
            spannableTeacherThreeDesString.setSpan(
                CustomTypefaceSpan(
                    "",
                    bold!!
                ), 21, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            itemView.findViewById<TextView>(R.id.ob_teacher_tutorial_three)?.text = spannableTeacherThreeDesString

        }

        /**
         * Typefaces are set once when the holder is created, and bind later replaces the
         * description texts with spans on top of these base fonts.
         */
        init {
            itemView.findViewById<TextView>(R.id.ob_on_campus_title)?.setTypeface(bold)
            itemView.findViewById<TextView>(R.id.ob_on_campus_description)?.setTypeface(regular)
            itemView.findViewById<TextView>(R.id.ob_goal_title)?.setTypeface(bold)
            itemView.findViewById<TextView>(R.id.ob_goal_description)?.setTypeface(regular)
            itemView.findViewById<TextView>(R.id.ob_gift_tutorial_title)?.setTypeface(bold)
            itemView.findViewById<TextView>(R.id.ob_gift_tutorial_one)?.setTypeface(boldItalic)
            itemView.findViewById<TextView>(R.id.ob_gift_tutorial_two)?.setTypeface(regular)
            itemView.findViewById<TextView>(R.id.ob_gift_tutorial_three)?.setTypeface(regular)
            itemView.findViewById<TextView>(R.id.ob_teacher_tutorial_title)?.setTypeface(bold)
            itemView.findViewById<TextView>(R.id.ob_teacher_tutorial_one)?.setTypeface(boldItalic)
            itemView.findViewById<TextView>(R.id.ob_teacher_tutorial_two)?.setTypeface(regular)
            itemView.findViewById<TextView>(R.id.ob_teacher_tutorial_three)?.setTypeface(regular)
        }
    }
}
