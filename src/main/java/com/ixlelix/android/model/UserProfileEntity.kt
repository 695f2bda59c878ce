/*
 * Stores one user profile as an ObjectBox entity whose three enum fields are saved as strings or
 * integers. Each enum carries its stored value, and a nested converter maps between the enum and
 * the column in both directions. Null or unrecognised stored values read back as a fixed default
 * rather than failing.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

/**
 * Every property has a default, so ObjectBox can build the entity without arguments; an id of 0
 * marks an object not yet stored, and ObjectBox assigns one on put.
 */
@Entity
data class UserProfileEntity(
  @Id var id: Long = 0,
  val profileId: Long = 0,
  @Convert(converter = UserProfileTypeConverter::class, dbType = String::class)
  val profileType: UserProfileType = UserProfileType.PERSONAL,
  val emailAddress: String = "",
  var defaultCardId: String = "",
  val resellerDiscountMessage: String = "",
  val resellerDiscountItem: String = "",
  val resellerPromoCode: String = "",
  var expenseManagerId: Long = 0,
  var expenseManagerStatus: String = "",
  @Convert(converter = ExpenseManagerTypeConverter::class, dbType = String::class)
  var expenseManagerType: ExpenseManagerType = ExpenseManagerType.OTHER,
  @Convert(converter = ExpenseSummaryFrequencyConverter::class, dbType = Int::class)
  var expenseSummaryFrequency: ExpenseSummaryFrequency = ExpenseSummaryFrequency.NONE) {

  enum class UserProfileType(val type: String) {
    PERSONAL("personal"),
    BUSINESS("business")
  }

  class UserProfileTypeConverter : PropertyConverter<UserProfileType, String> {
    override fun convertToDatabaseValue(entityProperty: UserProfileType?): String {
      return (entityProperty ?: UserProfileType.PERSONAL).type
    }

    override fun convertToEntityProperty(databaseValue: String?): UserProfileType {
      // Matches the stored text exactly, case included; null or an unknown value such as
      // "enterprise" yields PERSONAL, and saving the entity again would then store "personal".
      return UserProfileType.values().find { it.type == databaseValue } ?: UserProfileType.PERSONAL
    }
  }

  enum class ExpenseManagerType(val type: String) {
    CERTIFY("certify"),
    CHROME_RIVER("chrome_river"),
    CONCUR("concur"),
    EXPENSIFY("expensify"),
    OTHER("other")
  }

  class ExpenseManagerTypeConverter : PropertyConverter<ExpenseManagerType, String> {
    override fun convertToDatabaseValue(entityProperty: ExpenseManagerType?): String {
      return (entityProperty ?: ExpenseManagerType.OTHER).type
    }

    override fun convertToEntityProperty(databaseValue: String?): ExpenseManagerType {
      // Null or unmatched text falls back to OTHER, the same default used when writing a null.
      return ExpenseManagerType.values().find { it.type == databaseValue } ?: ExpenseManagerType.OTHER
    }
  }

  enum class ExpenseSummaryFrequency(val frequency: Int) {
    NONE(0),
    WEEKLY(1),
    MONTHLY(2),
    ALL(3)
  }

  class ExpenseSummaryFrequencyConverter : PropertyConverter<ExpenseSummaryFrequency, Int> {
    override fun convertToDatabaseValue(entityProperty: ExpenseSummaryFrequency?): Int {
      return (entityProperty ?: ExpenseSummaryFrequency.NONE).frequency
    }

    override fun convertToEntityProperty(databaseValue: Int?): ExpenseSummaryFrequency {
      // Looks up by the stored integer; null or an unlisted number such as 5 reads back as NONE.
      return ExpenseSummaryFrequency.values().find { it.frequency == databaseValue } ?: ExpenseSummaryFrequency.NONE
    }
  }

  companion object {
    /**
     * Lists every manager type except OTHER, in declaration order.
     */
    fun expenseTypes() = listOf(
      ExpenseManagerType.CERTIFY,
      ExpenseManagerType.CHROME_RIVER,
      ExpenseManagerType.CONCUR,
      ExpenseManagerType.EXPENSIFY)
  }
}
