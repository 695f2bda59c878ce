package states

import app.state.SearchState
import subjects.ActionSubject

/** Sends this state to the views listening on [subject]. */
fun SearchState.sendTo(subject: ActionSubject<SearchState>) = subject.accept(this)
