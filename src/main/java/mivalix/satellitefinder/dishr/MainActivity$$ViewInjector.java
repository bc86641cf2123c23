/*
 * Binds each of MainActivity's sixteen view fields to the view with the matching id and can clear
 * them again. inject runs through the fields one by one: it finds the view by id in source, then
 * casts it to the field's declared type and assigns it to target. reset sets the same sixteen
 * fields back to null. Between inject and reset the activity's fields point at live views from its
 * layout.
 */
package mivalix.satellitefinder.dishr;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.google.android.gms.ads.AdView;

/**
 * T is bound to MainActivity so the same injector can fill the fields of MainActivity or of any
 * subclass, because every assignment goes through target.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
    /**
     * In MainActivity, ButterKnife.inject(this) passes the activity as both target and source, so
     * ids are looked up in its content view. Every view here is required. The quoted field name is
     * used in the error raised when an id is missing or its view has the wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The lookup and the cast are separate calls, so a missing id and a type mismatch are
      // reported apart. The one local view variable is reused for each field in turn.
      view = finder.findRequiredView(source, R.id.searchSat, "field 'searchSat'");
      target.searchSat = finder.castView(view, R.id.searchSat, "field 'searchSat'");
      view = finder.findRequiredView(source, R.id.tvLatitude, "field 'tvLatitude'");
      target.tvLatitude = finder.castView(view, R.id.tvLatitude, "field 'tvLatitude'");
      view = finder.findRequiredView(source, R.id.tvLongitude, "field 'tvLongitude'");
      target.tvLongitude = finder.castView(view, R.id.tvLongitude, "field 'tvLongitude'");
      view = finder.findRequiredView(source, R.id.tvAccuracy, "field 'tvAccuracy'");
      target.tvAccuracy = finder.castView(view, R.id.tvAccuracy, "field 'tvAccuracy'");
      view = finder.findRequiredView(source, R.id.tvAzimuth, "field 'tvAzimuth'");
      target.tvAzimuth = finder.castView(view, R.id.tvAzimuth, "field 'tvAzimuth'");
      view = finder.findRequiredView(source, R.id.tvElevation, "field 'tvElevation'");
      target.tvElevation = finder.castView(view, R.id.tvElevation, "field 'tvElevation'");
      view = finder.findRequiredView(source, R.id.tvSensorAzimuth, "field 'tvSensorAzimuth'");
      target.tvSensorAzimuth = finder.castView(view, R.id.tvSensorAzimuth, "field 'tvSensorAzimuth'");
      view = finder.findRequiredView(source, R.id.tvSensorElevation, "field 'tvSensorElevation'");
      target.tvSensorElevation = finder.castView(view, R.id.tvSensorElevation, "field 'tvSensorElevation'");
      view = finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'");
      target.ivUp = finder.castView(view, R.id.ivUp, "field 'ivUp'");
      view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
      target.ivDown = finder.castView(view, R.id.ivDown, "field 'ivDown'");
      view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
      target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
      view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
      target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
      view = finder.findRequiredView(source, R.id.ivOk, "field 'ivOk'");
      target.ivOk = finder.castView(view, R.id.ivOk, "field 'ivOk'");
      view = finder.findRequiredView(source, R.id.fabCalculate, "field 'fabCalculate'");
      target.fabCalculate = finder.castView(view, R.id.fabCalculate, "field 'fabCalculate'");
      view = finder.findRequiredView(source, R.id.btnArView, "field 'btnArView'");
      target.btnArView = finder.castView(view, R.id.btnArView, "field 'btnArView'");
      view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
      target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    }

    /**
     * Clears exactly the fields that inject sets, so the activity keeps no view references
     * afterward. Any field added to inject must also be nulled here.
     */
    @Override public void reset(T target) {
      target.searchSat = null;
      target.tvLatitude = null;
      target.tvLongitude = null;
      target.tvAccuracy = null;
      target.tvAzimuth = null;
      target.tvElevation = null;
      target.tvSensorAzimuth = null;
      target.tvSensorElevation = null;
      target.ivUp = null;
      target.ivDown = null;
      target.ivLeft = null;
      target.ivRight = null;
      target.ivOk = null;
      target.fabCalculate = null;
      target.btnArView = null;
      target.adView = null;
    }
}
