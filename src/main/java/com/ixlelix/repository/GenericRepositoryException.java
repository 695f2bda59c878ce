/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.ixlelix.repository;

public class GenericRepositoryException extends Exception {
}
