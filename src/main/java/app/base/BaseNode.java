/*
 * Abstract subclass of Node with no members, which code can extend publicly from app.base.
 */
package app.base;

public abstract class BaseNode extends Node {
}
