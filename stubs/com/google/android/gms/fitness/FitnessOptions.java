// Stand-in for Google Fit's FitnessOptions (play-services-fitness, not served): the data types the app
// asks permission for, as a sign-in extension whose scopes GoogleSignIn checks.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FitnessOptions implements GoogleSignInOptionsExtension {

    private final Set<DataType> dataTypes;

    private FitnessOptions(Set<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return 3;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (DataType type : dataTypes) {
            Scope scope = new Scope(type.getScope());
            if (!scopes.contains(scope)) scopes.add(scope);
        }
        return scopes;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    public static class Builder {
        private final Set<DataType> dataTypes = new LinkedHashSet<>();

        /**
         * The library's builder takes an access type, read or write, with each data type; this one
         * takes none, so each type added asks only for its DataType's one scope.
         */
        public Builder addDataType(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(dataTypes);
        }
    }
}
