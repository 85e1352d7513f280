/*
 * Shows one class-room row. Fonts are set once in init, and bindView attaches the holder to a
 * LOBClassRoomPresenter for the given args. The callbacks then write the name, time, status text
 * and status colour. Rebinding detaches from the previous presenter first, so a recycled row
 * follows only its current class room.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBClassRoomPresenter
import com.fenbetor.client.core.lobby.views.LOBClassRoomView
import com.fenbetor.fenbetor.R

public class LobbyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), LOBClassRoomView {

    lateinit var _presenter: LOBClassRoomPresenter


    init {
        val semiBold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_semi_bold)
        val bold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
        val medium = ResourcesCompat.getFont(itemView.context, R.font.montserrat_medium)
        itemView.findViewById<TextView>(R.id.lobby_classroom_name).typeface = bold
        itemView.findViewById<TextView>(R.id.lobby_classroom_status).typeface = semiBold
        itemView.findViewById<TextView>(R.id.lobby_classroom_time).typeface = medium
    }

    fun bindView(args: LOBClassRoomArgs){
        // This is the same unbind-then-bind order as the user rows, and the lateinit check in
        // unbind covers the first call.
        unbind()
        _presenter = LOBClassRoomPresenter.get(args)
        _presenter.bind(this)
    }

    fun unbind(){
        if(::_presenter.isInitialized) _presenter.unbind(this)
    }

    override fun onClassNameChanged(name: String) {
        itemView.findViewById<TextView>(R.id.lobby_classroom_name).text = name
    }

    override fun onTimeChanged(time: String) {
        itemView.findViewById<TextView>(R.id.lobby_classroom_time).text = time
    }

    override fun onInClassChanged(inClass: Boolean) {
        // ARGB colours: opaque green in class, translucent white otherwise
        var colour = 0xFF00D793
        if(!inClass){colour = 0x4CFFFFFF}
        // The first literal exceeds Int.MAX_VALUE, so colour is a Long; toInt keeps the low 32
        // bits, which gives the signed ARGB int that setTextColor expects.
        itemView.findViewById<TextView>(R.id.lobby_classroom_status).setTextColor(colour.toInt())
    }

    override fun onInClassTextChanged(inClassText: String) {
        itemView.findViewById<TextView>(R.id.lobby_classroom_status).text = inClassText
    }

}
