/*
 * Maps Java field names to JSON keys for Gson by converting them to lower case with underscores
 * and then dropping a leading "m_". For example, mUserName becomes "m_user_name" and then
 * "user_name".
 */
package com.fenbetor.fenbetor.services.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class FenbeTorNameStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field field) {
        String translation = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field);

        // Strip the "m_" prefix that member fields like mName produce
        if(translation.startsWith("m_")) {
            return translation.substring(2);
        }

        return translation;
    }
}
