/*
 * Turns one child node, picked by pointId, into a stream of snapshots tagged by what happened. It
 * emits 0 when the node exists after a missing snapshot and 1 when it exists otherwise, including
 * the first snapshot. It emits 2 with the last existing snapshot whenever the node is missing. The
 * deleted flag and the previous snapshot, kept per subscriber, drive that choice.
 */
package com.cynenix.firebase.msp

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.cynenix.search.Entry
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

// tag::point_fire_observable[]
internal class PointFireObservable(
        databaseProvider: DatabaseReference,
        pointId: String
) : Observable<Entry<DataSnapshot>>() {


    private val databaseProvider = databaseProvider
    private val pointId = pointId

    override fun subscribeActual(observer: Observer<in Entry<DataSnapshot>>)
            = observer.onSubscribe(FirebaseMediator(observer))

    // tag::mediator[]
    private inner class FirebaseMediator(
            private val observer: Observer<in Entry<DataSnapshot>>
    ) : Disposable, ValueEventListener {

        // tag::reference[]
        private val pointDatabaseReference = databaseProvider.child(pointId)

        // Tracked here because the Firebase listener has no disposed state of its own.
        private var disposed = false
        // tag::previous[]
        private var previous: DataSnapshot? = null
        // end::previous[]
        // end::reference[]
        // tag::deleted[]
        private var deleted = false
        // end::deleted[]

        init {
            // Registered when the mediator is built in subscribeActual, so each subscriber has its
            // own listener and state.
            pointDatabaseReference.addValueEventListener(this)
        }

        // tag::on_data_change[]
        override fun onDataChange(data: DataSnapshot) {
            val existing = data.exists()

            // The existing && deleted branch must come first, or reappearing nodes would be
            // reported as 1. Example: missing, present, present, missing emits nothing, 0, 1, then
            // 2 with the second present snapshot.
            when {
                // tag::if_existing_and_deleted[]
                existing && deleted -> {
                    observer.onNext(Entry.create(0, data))
                    // end::if_existing_and_deleted[]
                    // tag::if_existing[]
                    previous = data
                    // end::if_existing[]
                }

                // tag::if_existing_2[]
                existing -> {
                    observer.onNext(Entry.create(1, data))
                    // end::if_existing_2[]
                    // tag::if_existing_3[]
                    previous = data
                }

                else ->
                    // end::if_existing_3[]
                    previous?.let {
                        // tag::on_delete[]
                        observer.onNext(Entry.create(2, it))
                    }
                    // end::on_delete[]
            }

            // tag::existing[]
            deleted = !existing
            // end::existing[]
        }
        // end::on_data_change[]

        override fun onCancelled(error: DatabaseError)
                = Timber.e(error.toException())

        // tag::is_disposed[]
        override fun isDisposed(): Boolean = disposed
        // end::is_disposed[]

        override fun dispose() {
            // Removing the listener stops further onDataChange calls; onCancelled only logs, so
            // database errors never reach the observer.
            pointDatabaseReference.removeEventListener(this)
            disposed = true
        }

    }
    // end::mediator[]
}
// end::point_fire_observable[]
