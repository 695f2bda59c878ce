/*
 * Sets one Boolean flag; invoke is shorthand for setPreferenceEnabled.
 */
package usecase

interface PreferencesUseCase {
    fun setPreferenceEnabled(isEnabled: Boolean)

    operator fun invoke(isEnabled: Boolean) = setPreferenceEnabled(isEnabled)
}
