/*
 * Shows contacts in a RecyclerView, driven by a view model interface that supplies the row count,
 * a view model for each row and a count stream. Whenever the count stream emits, the adapter
 * rebinds every row. Each holder subscribes to its row's name, number and selection streams
 * through the lifecycle owner. A click reports the position to the list view model and toggles the
 * row's selection.
 */
package com.fenbetor.fenbetor.freePoints

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.repositories.ContactViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ContactBookAdapter constructor(private val mContactsViewModel: ContactsViewModelInterface,
                                     private val mOwner: LifecycleOwner) : RecyclerView.Adapter<ContactBookAdapter.ContactViewHolder>() {

    init {
        // Every emission, whatever its value, triggers a full rebind rather than item-level change
        // notifications.
        mContactsViewModel.getRxCount().rx(mOwner).subscribe {
            notifyDataSetChanged()
        }
    }


    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.onBind(mContactsViewModel.getViewModelFor(position),mOwner,mContactsViewModel)
    }

    /**
     * The count is read directly at layout time, so it must agree with the value the count stream
     * last emitted.
     */
    override fun getItemCount(): Int = mContactsViewModel.getCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.contact_book_cell, parent, false)
        return ContactViewHolder(view)
    }


    class ContactViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView
        private var numberView: TextView
        internal var plusView: ImageView
        internal var cell: ConstraintLayout
        /**
         * Holds only this holder's current bindings, so rebinding to another row can cancel them
         * together.
         */
        private val _disposeBag = CompositeDisposable()

        init {
            nameView= itemView.findViewById(R.id.contact_book_name_view)
            numberView= itemView.findViewById(R.id.contact_book_number_view)
            plusView = itemView.findViewById(R.id.contact_book_icon_view)
            cell = itemView.findViewById(R.id.contact_book_cell_container)
        }
        fun onBind(viewModel: ContactViewModel, owner: LifecycleOwner, contactsViewModel: ContactsViewModelInterface) {
            // Drop subscriptions to the view model this recycled holder was bound to before
            _disposeBag.clear()
            viewModel.rxName.rx(owner).subscribe { name->
                nameView.text = name
            }.addTo(_disposeBag)
            viewModel.rxNumber.rx(owner).subscribe {number->
                numberView.text = number
            }.addTo(_disposeBag)
            viewModel.rxSelected.rx(owner).subscribe { selected ->
                this.plusView.isActivated = selected

                // The listener is replaced on each selection emission, so it always sees the
                // latest value. For example, with selected false, a click calls flip(true) and
                // activates the icon.
                cell.setOnClickListener {
                    // Uses the holder's position at click time and is called before the row is
                    // flipped.
                    contactsViewModel.userSelected(adapterPosition)
                    if (!selected) {
                        viewModel.flip(true)
                        plusView.isActivated = true
                    } else if (selected) {
                        viewModel.flip(false)
                        plusView.isActivated = false
                    }
                }

            }.addTo(_disposeBag)
        }
    }
}
