/*
 * Fills a RecyclerView with one class-room row followed by one row per LOBUserArgs entry.
 * getItemViewType marks position 0 as type 0, onCreateViewHolder inflates the class-room container
 * for that type and a user cell for any other, and onBindViewHolder dispatches on the holder's
 * class. Each holder implements a view interface and registers itself with a presenter on bind,
 * and its on...Changed callbacks then write into the row's views. Holders unbind from their
 * previous presenter before binding again, because RecyclerView reuses them for other positions.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.support.v4.app.FragmentManager
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.models.LOBUserArgs
import com.fenbetor.client.core.lobby.presenters.LOBPresenter
import com.fenbetor.client.core.lobby.presenters.LOBUserPresenter
import com.fenbetor.client.core.lobby.views.LOBUserView
import com.fenbetor.client.core.lobby.views.LOBView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.services.server.PictureManager
import com.squareup.picasso.Picasso

/**
 * fm may be null; the adapter only passes it to the class-room row, which hands it on to
 * LOBClassRoomAdapter.
 */
class LOBUserAdapter(private val args:List<LOBUserArgs>, private val fm: FragmentManager?): RecyclerView.Adapter<LOBViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LOBViewHolder {
        return when(viewType){
            0-> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lob_classroom_container, parent,false)
                LOBClassRoomsViewHolder(view, fm)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_lobby_pocketeer, parent,false)
                LobbyUserViewHolder(view)
            }
        }
    }

    // The first row holds the class rooms, the users follow it
    override fun getItemCount() = args.size +1

    override fun onBindViewHolder(holder: LOBViewHolder, position: Int) {
        if(holder is LobbyUserViewHolder){
            // Subtract one because position 0 is the class-room row: position 1 maps to args[0],
            // and the last position, args.size, maps to the last entry.
            holder.bindView(args[position-1])
        } else if(holder is LOBClassRoomsViewHolder){
            holder.bindView()
        }

    }

    /**
     * onCreateViewHolder relies on exactly these two values, so adding a row kind means changing
     * both methods.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0-> 0
            else -> 1
        }
    }

    class LobbyUserViewHolder(itemView:View): LOBViewHolder(itemView), LOBUserView {

        /**
         * Fonts are resolved once per holder, and init applies them there because typefaces stay
         * set when the holder is rebound.
         */
        private val regular = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)
        private val bold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
        lateinit var _presenter: LOBUserPresenter


        init {
            itemView.findViewById<TextView>(R.id.lobby_item_rank_view).typeface = regular
            itemView.findViewById<TextView>(R.id.lobby_item_name).typeface = regular
            itemView.findViewById<TextView>(R.id.lobby_item_points).typeface = bold
            itemView.findViewById<TextView>(R.id.lobby_item_points_description).typeface = regular
        }

        fun bindView(args: LOBUserArgs){
            // Detach from the presenter of whatever user this recycled holder showed before, so
            // that user's callbacks stop reaching this row.
            unbind()
            _presenter = LOBUserPresenter.get(args)
            _presenter.bind(this)
        }

        fun unbind(){
            // The isInitialized check covers the first bind, when no presenter has been assigned
            // yet.
            if(::_presenter.isInitialized) _presenter.unbind(this)
        }

        override fun onRankChanged(rank: String) {
            itemView.findViewById<TextView>(R.id.lobby_item_rank_view).text = rank
        }

        override fun onPointsChanged(points: String) {
            itemView.findViewById<TextView>(R.id.lobby_item_points).text = points
        }

        override fun onNameChanged(name: String) {
            itemView.findViewById<TextView>(R.id.lobby_item_name).text = name
        }

        /**
         * A null picture clears the image, so a recycled row does not keep the previous user's
         * picture.
         */
        override fun onPicChanged(pic: String?) {
            if(pic != null){
                // Once a picture is available, the initials text is blanked.
                PictureManager.getInstance().insertFirebasePic(itemView.findViewById<ImageView>(R.id.lobby_item_profile_image), pic, 23)
                itemView.findViewById<TextView>(R.id.lobby_item_initials).text = ""
            } else {
                val image = itemView.findViewById<ImageView>(R.id.lobby_item_profile_image)
                // Cancel any pending load first; otherwise a late result could still land in the
                // image that is being cleared.
                Picasso.with(itemView.context).cancelRequest(image)
                image.setImageDrawable(null)
            }
        }
    }

    class LOBClassRoomsViewHolder(itemView: View, private val fm: FragmentManager?): LOBViewHolder(itemView), LOBView {


        /**
         * Obtained once when the holder is built and kept for its whole life; bindView only
         * re-registers this holder with it.
         */
        private val _presenter = LOBPresenter.get()

        override fun onSchoolNameChanged(school: String) {
            itemView.findViewById<TextView>(R.id.lob_campus).text = school
        }

        fun bindView(){
            // Unbinding first means each repeated bind of this row comes after an unbind.
            unbind()
            _presenter.bind(this)
        }

        private fun unbind(){ _presenter.unbind(this) }

        override fun onClassRoomsChanged(args: List<LOBClassRoomArgs>)  {
            // An empty list leaves the earlier layout manager and adapter in place, while a
            // non-empty one replaces both with new instances.
            if (args.isNotEmpty()){
                itemView.findViewById<RecyclerView>(R.id.lob_class_room_recycler).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                itemView.findViewById<RecyclerView>(R.id.lob_class_room_recycler).adapter =  LOBClassRoomAdapter(args, fm)
            }
        }

        override fun onInClassChanged(inClass: Boolean) {
        }

        override fun onInClassTextChanged(inClass: List<String>) {

        }

        override fun onUsersEarningTextChanged(usersEarning: String) {

        }

        override fun onUsersChanged(args: List<LOBUserArgs>) {

        }

        override fun onCurrentUserChanged(args: LOBUserArgs?) {
        }

    }
}
