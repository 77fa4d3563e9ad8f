/*
 * Supplies ActiveAndroid with its database setup by building a Configuration that lists the model
 * classes the app persists. ActiveAndroid's ContentProvider calls getConfiguration and uses the
 * result to know which models it manages, so a model class left out of the list is not registered
 * with it.
 */
package com.zalrilia.irmnch.app.database;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;
import com.zalrilia.irmnch.app.models.DB.BirthLocationModel;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.EducationModel;
import com.zalrilia.irmnch.app.models.DB.FamilyBodyModel;
import com.zalrilia.irmnch.app.models.DB.LanguageModel;
import com.zalrilia.irmnch.app.models.DB.LeaderBodyModel;
import com.zalrilia.irmnch.app.models.DB.ProfessionModel;
import com.zalrilia.irmnch.app.models.DB.SchoolModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.DB.UserModel;
import com.zalrilia.irmnch.app.models.DB.familymemberModel;
import com.zalrilia.irmnch.app.models.DB.getallfamilymember;
import com.zalrilia.irmnch.app.models.DB.memberPragnencyModel;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.HealthFacility;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

public class DBProvider extends ContentProvider {
    /**
     * Builds a fresh Configuration on each call from the provider's own context; it has no other
     * state.
     */
    @Override
    protected Configuration getConfiguration() {
        Configuration.Builder builder = new Configuration.Builder(getContext());

        // The list holds both the DB lookup models and the Family models, including LMPModel,
        // which AddPregnancyDetailFragment saves.
        builder.addModelClass(UCModel.class);
        builder.addModelClass(DistrictsModel.class);
        builder.addModelClass(TehsilModel.class);
        builder.addModelClass(UserModel.class);
        builder.addModelClass(getallfamilymember.class);
        builder.addModelClass(FamilyBodyModel.class);
        builder.addModelClass(LeaderBodyModel.class);
        builder.addModelClass(familymemberModel.class);
        builder.addModelClass(memberPragnencyModel.class);
        builder.addModelClass(relationTypeModel.class);
        builder.addModelClass(EducationModel.class);
        builder.addModelClass(SchoolModel.class);
        builder.addModelClass(ProfessionModel.class);
        builder.addModelClass(BirthLocationModel.class);
        builder.addModelClass(LanguageModel.class);
        builder.addModelClass(FamilyBody.class);
        builder.addModelClass(LeaderBody.class);
        builder.addModelClass(HealthFacility.class);
        builder.addModelClass(LMPModel.class);

        // create() turns the collected classes into the Configuration handed back to
        // ActiveAndroid.
        return builder.create();
    }
}
