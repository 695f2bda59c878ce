/*
 * Abstract Action2 type with no members of its own, so subclasses supply any data.
 */
package app.actions;

import mvi.Action2;

public abstract class BaseAction implements Action2 {
}
