/*
 * Registers the DiscoveryStore database and every discovery model table with DBFlow.
 * FlowManager.init is given this holder class, for example in DiscoveryStoreTablesTest. The
 * holder's constructor builds the definition, and each addModelAdapter call links one model class
 * to its table adapter in both the definition and the holder. That link is what lets
 * FlowManager.getModelAdapter(Article.class) and the SQLite query builders find a table. The
 * database name and version are read from constants on DiscoveryStore.
 */
package com.raizlabs.android.dbflow.config;

import com.priroto.discoveryengine.model.Article_Table;
import com.priroto.discoveryengine.model.Banner_Table;
import com.priroto.discoveryengine.model.BroadcastEvent_Table;
import com.priroto.discoveryengine.model.FlightReservation_Table;
import com.priroto.discoveryengine.model.FoodEstablishment_Table;
import com.priroto.discoveryengine.model.Horoscope_Table;
import com.priroto.discoveryengine.model.Humour_Table;
import com.priroto.discoveryengine.model.MeraEvent_Table;
import com.priroto.discoveryengine.model.MusicAlbum_Table;
import com.priroto.discoveryengine.model.Organization_Table;
import com.priroto.discoveryengine.model.OttMovie_Table;
import com.priroto.discoveryengine.model.Product_Table;
import com.priroto.discoveryengine.model.ScreeningEvent_Table;
import com.priroto.discoveryengine.model.TaxiService_Table;
import com.priroto.discoveryengine.model.Thing_Table;
import com.priroto.discoveryengine.model.VideoObject_Table;
import com.priroto.discoveryengine.model.WeatherForecast_Table;
import com.priroto.discoveryengine.store.DiscoveryStore;

/**
 * The database holder of the discovery engine: the DiscoveryStore database with the tables of its
 * models (the *_Table adapters in com.priroto.discoveryengine.model). DBFlow's annotation processor
 * generated this class; it is written here from DiscoveryStore and the *_Table classes.
 */
public final class DiscoveryEngineGeneratedDatabaseHolder extends DatabaseHolder {

    public DiscoveryEngineGeneratedDatabaseHolder() {
        // The definition is not kept in a field; the holder learns of it through the
        // addModelAdapter calls made in its constructor.
        new DiscoveryStoreDatabase(this);
    }

    static final class DiscoveryStoreDatabase extends DatabaseDefinition {

        /**
         * Every model stored in the discovery store needs a line here. A model whose table is
         * missing has no adapter under this holder, so DBFlow cannot save or query it.
         */
        DiscoveryStoreDatabase(DatabaseHolder holder) {
            addModelAdapter(new Article_Table(this), holder);
            addModelAdapter(new Banner_Table(this), holder);
            addModelAdapter(new BroadcastEvent_Table(this), holder);
            addModelAdapter(new FlightReservation_Table(this), holder);
            addModelAdapter(new FoodEstablishment_Table(this), holder);
            addModelAdapter(new Horoscope_Table(this), holder);
            addModelAdapter(new Humour_Table(this), holder);
            addModelAdapter(new MeraEvent_Table(this), holder);
            addModelAdapter(new MusicAlbum_Table(this), holder);
            addModelAdapter(new Organization_Table(this), holder);
            addModelAdapter(new OttMovie_Table(this), holder);
            addModelAdapter(new Product_Table(this), holder);
            addModelAdapter(new ScreeningEvent_Table(this), holder);
            addModelAdapter(new TaxiService_Table(this), holder);
            addModelAdapter(new Thing_Table(this), holder);
            addModelAdapter(new VideoObject_Table(this), holder);
            addModelAdapter(new WeatherForecast_Table(this), holder);
        }

        @Override
        public Class<?> getAssociatedDatabaseClassFile() {
            // FlowManager.getDatabase(DiscoveryStore.class) finds this definition by the class
            // returned here.
            return DiscoveryStore.class;
        }

        @Override
        public String getDatabaseName() {
            // DiscoveryEngineTest expects this name to give a file called DiscoveryStore.db.
            return DiscoveryStore.NAME;
        }

        @Override
        public int getDatabaseVersion() {
            // DBFlow compares this value with the version of the database already on the device
            // when it opens it.
            return DiscoveryStore.VERSION;
        }
    }
}
