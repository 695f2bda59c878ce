/*
 * Extension functions convert operator loyalty programs between three forms: domain model, network
 * response and DTO. Each public mapper copies the program's scalar fields and passes every search
 * filter through a matching private filter mapper. That filter mapper in turn converts the
 * filter's query parameters. A null query-parameter list stays null rather than becoming empty,
 * and an empty list stays empty.
 */
package app.mapper

import com.ixlelix.android.datamodel.OperatorLoyaltyProgram
import com.ixlelix.android.datamodel.QueryParam
import com.ixlelix.android.datamodel.SearchFilter
import com.ixlelix.android.network.responses.OperatorLoyaltyProgramResponse
import com.ixlelix.android.network.responses.QueryParamResponse
import com.ixlelix.android.network.responses.SearchFiltersResponse
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.model.dto.QueryParamDTO
import com.ixlelix.model.dto.SearchFilterDTO

fun OperatorLoyaltyProgram.toLoyaltyProgramDTO(): OperatorLoyaltyProgramDTO {
    return OperatorLoyaltyProgramDTO(
        operatorId,
        campaignId,
        operatorName,
        title,
        logoUrl,
        searchFilters.map { it.toSearchFilterDTO() })
}

fun OperatorLoyaltyProgramResponse.responseToLoyaltyProgramDTO(): OperatorLoyaltyProgramDTO {
    return OperatorLoyaltyProgramDTO(
        operatorId,
        campaignId,
        operatorName,
        title,
        logoUrl,
        searchFilters.map { it.responseToSearchFilterDTO() }
    )
}

/**
 * Title, logoUrl and searchFilters are passed by name because the third positional parameter,
 * operatorName, is skipped.
 */
fun OperatorLoyaltyProgramResponse.responseToLoyaltyProgram(): OperatorLoyaltyProgram {
    // operatorName is left at its default value
    return OperatorLoyaltyProgram(
        operatorId,
        campaignId,
        title = title,
        logoUrl = logoUrl,
        searchFilters = searchFilters.map { it.responseToSearchFilter() }
    )
}

/**
 * A null operatorName from the DTO is replaced with an empty string before building the domain
 * model.
 */
fun OperatorLoyaltyProgramDTO.dtoToLoyaltyProgram(): OperatorLoyaltyProgram {
    return OperatorLoyaltyProgram(
        operatorId,
        campaignId,
        operatorName ?: "",
        title,
        logoUrl,
        searchFilters.map { it.dtoToSearchFilter() }
    )
}

private fun QueryParam.toQueryParamDTO(): QueryParamDTO {
    return QueryParamDTO(key, value)
}

private fun QueryParamResponse.responseToQueryParamDTO(): QueryParamDTO {
    return QueryParamDTO(key, value)
}

private fun QueryParamResponse.responseToQueryParam(): QueryParam {
    return QueryParam(key, value)
}

private fun QueryParamDTO.dtoToQueryParam(): QueryParam {
    return QueryParam(key, value)
}

/**
 * SearchFilterDTO takes the query parameters as its first argument, while SearchFilter takes them
 * last, so argument order differs between the DTO-building and domain-building mappers.
 */
private fun SearchFilter.toSearchFilterDTO(): SearchFilterDTO {
    return SearchFilterDTO(queryParams?.map { it.toQueryParamDTO() }, title, description, slug)
}

/**
 * The response names its list queryParam, singular, unlike the domain model's queryParams.
 */
private fun SearchFiltersResponse.responseToSearchFilterDTO(): SearchFilterDTO {
    return SearchFilterDTO(queryParam?.map { it.responseToQueryParamDTO() }, title, description, slug)
}

private fun SearchFiltersResponse.responseToSearchFilter(): SearchFilter {
    return SearchFilter(title, description, slug, queryParam?.map { it.responseToQueryParam() })
}

private fun SearchFilterDTO.dtoToSearchFilter(): SearchFilter {
    return SearchFilter(title, description, slug, queryParam?.map { it.dtoToQueryParam() })
}
