package app.model2

/**
 * Add-on kind of the model layer; apiValue is the type string the entity stores.
 */
enum class AddOnType2(val apiValue: String) {
    CAR_PROTECTION("car_protection")
}
