/*
 * Picks the Match implementation for an audience condition from its match type name and the
 * condition's value, and keeps both together. getMatchType is the only way to build one: it checks
 * the value's type against what each match type accepts. It throws when the name is unknown or
 * when the value does not fit. Callers then evaluate through getMatcher, and toString returns the
 * resolved type name.
 */
package com.optimizely.ab.config.audience.match;

import util.NumberUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchType {

    public static final Logger logger = LoggerFactory.getLogger(MatchType.class);

    private String matchType;
    private Match matcher;

    private MatchType(String matchType, Match matcher){
        this.matchType = matchType;
        this.matcher = matcher;
    }

    public static MatchType getMatchType(String matchType, Object value) throws UnexpectedValueTypeException, UnknownMatchTypeException{

        // A null type means a legacy condition. Replacing it first also keeps the string switch
        // below from throwing NullPointerException on null, and toString then returns
        // legacy_custom_attribute.
        if (matchType == null){
            matchType = "legacy_custom_attribute";
        }

        switch(matchType){
            case "exact":
                // String is tested first, then numbers, then Boolean; a value of any other type
                // breaks out to the value-type exception.
                if (value instanceof String) {
                    return new MatchType(matchType, new ExactMatch<String>((String) value));
                }
                else if (NumberUtils.isNumber(value)) {
                    return new MatchType(matchType, new ExactNumberMatch((Number) value));
                }
                else if (value instanceof Boolean) {
                    return new MatchType(matchType, new ExactMatch<Boolean>((Boolean) value));
                }
                // Each break leads to the UnexpectedValueTypeException after the switch; for
                // example, substring with the Integer 5 ends there.
                break;
            case "exists":
                // exists takes any value, including null, so this case never reaches the
                // value-type exception.
                return new MatchType(matchType, new ExistsMatch(value));
            case "substring":
                if(value instanceof String) {
                    return new MatchType(matchType, new SubstringMatch((String)value));
                }
                break;
            case "gt":
                if(NumberUtils.isNumber(value)){
                   return new MatchType(matchType, new GTMatch((Number)value));
                }
                break;
            case "lt":
                if(NumberUtils.isNumber(value)) {
                    return new MatchType(matchType, new LTMatch((Number)value));
                }
                break;
            case "legacy_custom_attribute":
                if(value instanceof String){
                    return new MatchType(matchType, new DefaultMatchForLegacyAttributes<String>((String)value));
                }
                break;
            default:
                // An unrecognised name such as foo throws here, before its value is checked at
                // all.
                throw new UnknownMatchTypeException();
        }

        throw new UnexpectedValueTypeException();
    }

    public Match getMatcher(){
        return this.matcher;
    }

    @Override
    public String toString(){
        return matchType;
    }

}
