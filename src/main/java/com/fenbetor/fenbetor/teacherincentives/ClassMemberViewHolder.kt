package com.fenbetor.fenbetor.teacherincentives

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenbetor.livedata.LiveDataBag
import com.fenbetor.livedata.addTo
import com.fenbetor.livedata.observe
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.initials
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.teacherincentives.viewmodel.TIClassMembersViewModel

/**
 * A holder which shows the name and image (or initials) of each class member.
 */
class ClassMemberViewHolder(itemView: View): OwnerViewHolder(itemView) {
    // rxName and rxClassMemberImage give a new LiveData on each read, so the observers of the last
    // bind are kept here and removed when the holder is bound again.
    private val _bindBag = LiveDataBag()

    fun bindView(viewModel: TIClassMembersViewModel, owner: LifecycleOwner) {
        _bindBag.clear()
        // An empty name is ignored, so the view keeps whatever text it already shows.
        viewModel.rxName.observe(owner) { name ->
            if (name != "") {
                itemView.findViewById<TextView>(R.id.incentive_class_member_name).text = name
            }
        }.addTo(_bindBag)

        // A non-empty URL clears the initials and loads the picture. An empty URL shows the
        // background drawable with initials on top.
        viewModel.rxClassMemberImage.observe(owner) { imageUrl ->
            if (imageUrl != "") {
                itemView.findViewById<TextView>(R.id.incentive_class_member_initials).text = ""
                PictureManager.getInstance().insertFirebasePic(
                        itemView.findViewById(R.id.incentive_class_member_image),
                        imageUrl,
                        23
                )
            } else {
                itemView.findViewById<ImageView>(R.id.incentive_class_member_image).setImageDrawable(
                        itemView.context.resources.getDrawable(R.drawable.profile_image_background)
                )
                // The initials come from viewModel.name at the moment the image emits, not from
                // the last rxName value.
                itemView.findViewById<TextView>(R.id.incentive_class_member_initials).text = viewModel.run {
                    name.initials()
                }
            }
        }.addTo(_bindBag)
    }
}
