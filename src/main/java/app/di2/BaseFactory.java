/*
 * Empty abstract base class in the dependency-injection package, with no members.
 */
package app.di2;

public abstract class BaseFactory {
}
