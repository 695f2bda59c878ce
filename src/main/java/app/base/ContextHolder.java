/*
 * Package-private abstract class with no members, visible only inside app.base.
 */
package app.base;

abstract class ContextHolder {
}
