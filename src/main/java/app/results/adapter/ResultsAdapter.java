/*
 * Feeds a RecyclerView with lottery result rows and inline ad banners between them. The
 * constructor inserts null markers into the caller's list, and getItemViewType maps null to view
 * type 6 and each ResultItem's type field to 1 to 5. onCreateViewHolder inflates a layout and
 * caches its TextViews in a holder class chosen by that view type, and onBindViewHolder fills that
 * holder. Banner binding is keyed on positions 1 and 5 rather than on the null entries, so it
 * relies on the markers the constructor placed staying at those positions.
 */
package app.results.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jalsatra.com.loteriatica.R;

import java.util.ArrayList;
import java.util.Objects;

public final class ResultsAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept, not copied, and the constructor inserts into it, so the caller
     * sees up to two extra null entries.
     */
    public final ArrayList items;
    /**
     * Used for the ad views, the ad unit strings and the R-mark colour. Layouts are inflated from
     * the parent's context instead.
     */
    public final Context context;

    /**
     * The markers are inserted once per construction, so building a second adapter over the same
     * list would insert another pair of nulls into it.
     */
    public ResultsAdapter(ArrayList items, Context context) {
        this.items = items;
        // An empty list stays empty and gets no banners. The second banner needs at least four
        // items. For example, [A,B,C,D,E,F] becomes [A,null,B,C,D,null,E,F], [A,B,C,D] becomes
        // [A,null,B,C,D,null], and [A,B] becomes [A,null,B].
        if (!items.isEmpty()) {
            // Null entries at positions 1 and 5 are shown as ad banners
            items.add(1, null);
            // Checked after the first insert. An original list of four or more items has grown to
            // at least five, so index 5 is in range, while at size four add(5, null) would throw.
            if (items.size() >= 5) {
                items.add(5, null);
            }
        }
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Includes the banner markers, so the count is the original size plus up to two.
        return this.items.size();
    }

    /**
     * Nulls are tested first, so the casts below never meet a banner marker. Types 1 to 4 pass
     * through unchanged, and every other value, 5 or not, becomes 5, which onCreateViewHolder
     * inflates as a Tiempos row.
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.items.get(position) == null) {
            return 6;
        } else if (((ResultItem) this.items.get(position)).type == 1) {
            return 1;
        } else if (((ResultItem) this.items.get(position)).type == 2) {
            return 2;
        } else if (((ResultItem) this.items.get(position)).type == 3) {
            return 3;
        } else if (((ResultItem) this.items.get(position)).type == 4) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // After construction, position 1 holds the first marker of any non-empty list. Position 5
        // exists only if the second marker was inserted there, since otherwise the list has at
        // most four entries.
        if (position == 1 || position == 5) {
            // The banner is sized for a width of 350 dp in the current orientation.
            AdSize inlineAdaptiveBannerAdSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this.context, 350);
            // A fresh AdView is created and a new ad request is sent on every bind, including
            // rebinds of a recycled holder.
            AdView adView = new AdView(this.context);
            // Each slot uses its own ad unit string resource: position 1 the first and position 5
            // the second.
            adView.setAdUnitId(position == 1 ? this.context.getResources().getString(R.string.banner_ad_unit_1) : this.context.getResources().getString(R.string.banner_ad_unit_5));
            adView.setAdSize(inlineAdaptiveBannerAdSize);
            // loadAd starts the request without waiting, so the view is added to the layout before
            // any ad has arrived.
            adView.loadAd(new AdRequest.Builder().build());
            // The ad view fills the holder's layout and is centred horizontally within it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(layoutParams);
            // A recycled banner holder drops the AdView of its last binding.
            ((ResultViewHolder) viewHolder).layout.removeAllViews();
            ((ResultViewHolder) viewHolder).layout.addView(adView);
            return;
        } else if (viewHolder instanceof NacionalViewHolder) {
            // From here the holder class, fixed by onCreateViewHolder from the view type, picks
            // the branch. Nacional and Chances rows show the same fields, the date as title and
            // then three values each followed by its series, and differ only in the fixed type
            // label.
            NacionalViewHolder nacionalViewHolder = (NacionalViewHolder) viewHolder;
            nacionalViewHolder.titleText.setText(((ResultItem) this.items.get(position)).date);
            nacionalViewHolder.typeText.setText("Nacional");
            // valueText1 to valueText6 take first, firstSeries, second, secondSeries, third and
            // thirdSeries in order, matching the ids looked up for each layout.
            nacionalViewHolder.valueText1.setText(((ResultItem) this.items.get(position)).first);
            nacionalViewHolder.valueText2.setText(((ResultItem) this.items.get(position)).firstSeries);
            nacionalViewHolder.valueText3.setText(((ResultItem) this.items.get(position)).second);
            nacionalViewHolder.valueText4.setText(((ResultItem) this.items.get(position)).secondSeries);
            nacionalViewHolder.valueText5.setText(((ResultItem) this.items.get(position)).third);
            nacionalViewHolder.valueText6.setText(((ResultItem) this.items.get(position)).thirdSeries);
        } else if (viewHolder instanceof ChancesViewHolder) {
            ChancesViewHolder chancesViewHolder = (ChancesViewHolder) viewHolder;
            chancesViewHolder.titleText.setText(((ResultItem) this.items.get(position)).date);
            chancesViewHolder.typeText.setText("CHANCES");
            chancesViewHolder.valueText1.setText(((ResultItem) this.items.get(position)).first);
            chancesViewHolder.valueText2.setText(((ResultItem) this.items.get(position)).firstSeries);
            chancesViewHolder.valueText3.setText(((ResultItem) this.items.get(position)).second);
            chancesViewHolder.valueText4.setText(((ResultItem) this.items.get(position)).secondSeries);
            chancesViewHolder.valueText5.setText(((ResultItem) this.items.get(position)).third);
            chancesViewHolder.valueText6.setText(((ResultItem) this.items.get(position)).thirdSeries);
        } else if (viewHolder instanceof LottoViewHolder) {
            LottoViewHolder lottoViewHolder = (LottoViewHolder) viewHolder;
            // Lotto shows ten values, n1 to n5 in the first five fields and nr1 to nr5 in the next
            // five.
            lottoViewHolder.titleText.setText(((ResultItem) this.items.get(position)).date);
            lottoViewHolder.typeText.setText("Lotto");
            lottoViewHolder.valueText1.setText(((ResultItem) this.items.get(position)).n1);
            lottoViewHolder.valueText2.setText(((ResultItem) this.items.get(position)).n2);
            lottoViewHolder.valueText3.setText(((ResultItem) this.items.get(position)).n3);
            lottoViewHolder.valueText4.setText(((ResultItem) this.items.get(position)).n4);
            lottoViewHolder.valueText5.setText(((ResultItem) this.items.get(position)).n5);
            lottoViewHolder.valueText6.setText(((ResultItem) this.items.get(position)).nr1);
            lottoViewHolder.valueText7.setText(((ResultItem) this.items.get(position)).nr2);
            lottoViewHolder.valueText8.setText(((ResultItem) this.items.get(position)).nr3);
            lottoViewHolder.valueText9.setText(((ResultItem) this.items.get(position)).nr4);
            lottoViewHolder.valueText10.setText(((ResultItem) this.items.get(position)).nr5);
        } else if (viewHolder instanceof MonazoViewHolder) {
            MonazoViewHolder monazoViewHolder = (MonazoViewHolder) viewHolder;
            monazoViewHolder.titleText.setText(((ResultItem) this.items.get(position)).date);
            monazoViewHolder.typeText.setText("Monazo");
            // Monazo values may be null and are shown as empty text. valueText7 to valueText9 take
            // n1 to n3.
            monazoViewHolder.valueText1.setText(((ResultItem) this.items.get(position)).m1 != null ? ((ResultItem) this.items.get(position)).m1 : "");
            monazoViewHolder.valueText2.setText(((ResultItem) this.items.get(position)).m2 != null ? ((ResultItem) this.items.get(position)).m2 : "");
            monazoViewHolder.valueText3.setText(((ResultItem) this.items.get(position)).m3 != null ? ((ResultItem) this.items.get(position)).m3 : "");
            monazoViewHolder.valueText4.setText(((ResultItem) this.items.get(position)).t1 != null ? ((ResultItem) this.items.get(position)).t1 : "");
            monazoViewHolder.valueText5.setText(((ResultItem) this.items.get(position)).t2 != null ? ((ResultItem) this.items.get(position)).t2 : "");
            monazoViewHolder.valueText6.setText(((ResultItem) this.items.get(position)).t3 != null ? ((ResultItem) this.items.get(position)).t3 : "");
            monazoViewHolder.valueText7.setText(((ResultItem) this.items.get(position)).n1 != null ? ((ResultItem) this.items.get(position)).n1 : "");
            monazoViewHolder.valueText8.setText(((ResultItem) this.items.get(position)).n2 != null ? ((ResultItem) this.items.get(position)).n2 : "");
            monazoViewHolder.valueText9.setText(((ResultItem) this.items.get(position)).n3 != null ? ((ResultItem) this.items.get(position)).n3 : "");
        } else if (viewHolder instanceof TiemposViewHolder) {
            TiemposViewHolder tiemposViewHolder = (TiemposViewHolder) viewHolder;
            // Each Tiempos text is blanked when it contains "null" anywhere, so "null" or a value
            // with it embedded, such as "12null", shows as empty. Because the check calls
            // contains, these fields must be non-null when bound.
            tiemposViewHolder.titleText.setText(((ResultItem) this.items.get(position)).date.contains("null") ? "" : ((ResultItem) this.items.get(position)).date);
            tiemposViewHolder.typeText.setText("Tiempos");
            // valueText1 to valueText3 hold the first group's Num, R mark and Mg. The T group
            // follows in 4 to 6 and the N group in 7 to 9.
            tiemposViewHolder.valueText1.setText(((ResultItem) this.items.get(position)).maNum.contains("null") ? "" : ((ResultItem) this.items.get(position)).maNum);
            // Objects.equals lets the flag be null. Only exactly "1" shows a coloured "R".
            // Anything else, including null, shows "-" in the colour of the number beside it.
            if (Objects.equals(((ResultItem) this.items.get(position)).maR, "1")) {
                // Every R mark in all three groups takes this same colour resource, read on each
                // bind.
                tiemposViewHolder.valueText2.setTextColor(this.context.getResources().getColor(R.color.tiempos_r_mark));
                tiemposViewHolder.valueText2.setText("R");
            } else {
                // Resetting the colour matters because holders are recycled: a row that last
                // showed a coloured R would otherwise keep that colour on its "-".
                tiemposViewHolder.valueText2.setTextColor(tiemposViewHolder.valueText1.getTextColors());
                tiemposViewHolder.valueText2.setText("-");
            }
            tiemposViewHolder.valueText3.setText(((ResultItem) this.items.get(position)).maMg.contains("null") ? "" : ((ResultItem) this.items.get(position)).maMg);
            tiemposViewHolder.valueText4.setText(((ResultItem) this.items.get(position)).tNum.contains("null") ? "" : ((ResultItem) this.items.get(position)).tNum);
            // The same R-or-dash rule applies to the T group, with the dash taking valueText4's
            // colours.
            if (Objects.equals(((ResultItem) this.items.get(position)).tR, "1")) {
                tiemposViewHolder.valueText5.setTextColor(this.context.getResources().getColor(R.color.tiempos_r_mark));
                tiemposViewHolder.valueText5.setText("R");
            } else {
                tiemposViewHolder.valueText5.setTextColor(tiemposViewHolder.valueText4.getTextColors());
                tiemposViewHolder.valueText5.setText("-");
            }
            tiemposViewHolder.valueText6.setText(((ResultItem) this.items.get(position)).tMg.contains("null") ? "" : ((ResultItem) this.items.get(position)).tMg);
            tiemposViewHolder.valueText7.setText(((ResultItem) this.items.get(position)).nNum.contains("null") ? "" : ((ResultItem) this.items.get(position)).nNum);
            // The N group follows the rule too, with the dash taking valueText7's colours.
            if (Objects.equals(((ResultItem) this.items.get(position)).nR, "1")) {
                tiemposViewHolder.valueText8.setTextColor(this.context.getResources().getColor(R.color.tiempos_r_mark));
                tiemposViewHolder.valueText8.setText("R");
            } else {
                tiemposViewHolder.valueText8.setTextColor(tiemposViewHolder.valueText7.getTextColors());
                tiemposViewHolder.valueText8.setText("-");
            }
            tiemposViewHolder.valueText9.setText(((ResultItem) this.items.get(position)).nMg.contains("null") ? "" : ((ResultItem) this.items.get(position)).nMg);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every branch inflates without attaching to the parent, since RecyclerView attaches the
        // item view itself. Each branch looks up its views once, so binding never searches the
        // view tree.
        if (viewType == 6) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banner, viewGroup, false);
            ResultViewHolder resultViewHolder = new ResultViewHolder(view);
            // Only the container is cached here. onBindViewHolder adds the AdView to it on each
            // bind.
            resultViewHolder.layout = view.findViewById(R.id.bannerLayout);
            return resultViewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nacional, viewGroup, false);
            NacionalViewHolder nacionalViewHolder = new NacionalViewHolder(view);
            nacionalViewHolder.titleText = view.findViewById(R.id.nacionalTitle);
            nacionalViewHolder.typeText = view.findViewById(R.id.nacionalType);
            nacionalViewHolder.valueText1 = view.findViewById(R.id.nacionalFirst);
            nacionalViewHolder.valueText2 = view.findViewById(R.id.nacionalFirstSeries);
            nacionalViewHolder.valueText3 = view.findViewById(R.id.nacionalSecond);
            nacionalViewHolder.valueText4 = view.findViewById(R.id.nacionalSecondSeries);
            nacionalViewHolder.valueText5 = view.findViewById(R.id.nacionalThird);
            nacionalViewHolder.valueText6 = view.findViewById(R.id.nacionalThirdSeries);
            return nacionalViewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chances, viewGroup, false);
            ChancesViewHolder chancesViewHolder = new ChancesViewHolder(view);
            chancesViewHolder.titleText = view.findViewById(R.id.chancesTitle);
            chancesViewHolder.typeText = view.findViewById(R.id.chancesType);
            chancesViewHolder.valueText1 = view.findViewById(R.id.chancesFirst);
            chancesViewHolder.valueText2 = view.findViewById(R.id.chancesFirstSeries);
            chancesViewHolder.valueText3 = view.findViewById(R.id.chancesSecond);
            chancesViewHolder.valueText4 = view.findViewById(R.id.chancesSecondSeries);
            chancesViewHolder.valueText5 = view.findViewById(R.id.chancesThird);
            chancesViewHolder.valueText6 = view.findViewById(R.id.chancesThirdSeries);
            return chancesViewHolder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_monazo, viewGroup, false);
            MonazoViewHolder monazoViewHolder = new MonazoViewHolder(view);
            // findViewById searches only the freshly inflated item_monazo view, so these ids
            // resolve inside it even though other layouts use the same names.
            monazoViewHolder.typeText = view.findViewById(R.id.lottoType);
            monazoViewHolder.titleText = view.findViewById(R.id.nacionalTitle);
            monazoViewHolder.valueText1 = view.findViewById(R.id.monazoM1);
            monazoViewHolder.valueText2 = view.findViewById(R.id.monazoM2);
            monazoViewHolder.valueText3 = view.findViewById(R.id.monazoM3);
            monazoViewHolder.valueText4 = view.findViewById(R.id.monazoT1);
            monazoViewHolder.valueText5 = view.findViewById(R.id.monazoT2);
            monazoViewHolder.valueText6 = view.findViewById(R.id.monazoT3);
            monazoViewHolder.valueText7 = view.findViewById(R.id.monazoN1);
            monazoViewHolder.valueText8 = view.findViewById(R.id.monazoN2);
            monazoViewHolder.valueText9 = view.findViewById(R.id.monazoN3);
            return monazoViewHolder;
        } else if (viewType == 4) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lotto, viewGroup, false);
            LottoViewHolder lottoViewHolder = new LottoViewHolder(view);
            lottoViewHolder.typeText = view.findViewById(R.id.lottoType);
            lottoViewHolder.titleText = view.findViewById(R.id.lottoTitle);
            lottoViewHolder.valueText1 = view.findViewById(R.id.lottoN1);
            lottoViewHolder.valueText2 = view.findViewById(R.id.lottoN2);
            lottoViewHolder.valueText3 = view.findViewById(R.id.lottoN3);
            lottoViewHolder.valueText4 = view.findViewById(R.id.lottoN4);
            lottoViewHolder.valueText5 = view.findViewById(R.id.lottoN5);
            lottoViewHolder.valueText6 = view.findViewById(R.id.lottoNr1);
            lottoViewHolder.valueText7 = view.findViewById(R.id.lottoNr2);
            lottoViewHolder.valueText8 = view.findViewById(R.id.lottoNr3);
            lottoViewHolder.valueText9 = view.findViewById(R.id.lottoNr4);
            lottoViewHolder.valueText10 = view.findViewById(R.id.lottoNr5);
            return lottoViewHolder;
        } else {
            // Reached for view type 5 and for any other value not handled above.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tiempos, viewGroup, false);
            TiemposViewHolder tiemposViewHolder = new TiemposViewHolder(view);
            tiemposViewHolder.typeText = view.findViewById(R.id.tiemposType);
            tiemposViewHolder.titleText = view.findViewById(R.id.tiemposTitle);
            tiemposViewHolder.valueText1 = view.findViewById(R.id.tiemposMaNum);
            tiemposViewHolder.valueText2 = view.findViewById(R.id.tiemposMaR);
            tiemposViewHolder.valueText3 = view.findViewById(R.id.tiemposMaMg);
            tiemposViewHolder.valueText4 = view.findViewById(R.id.tiemposTNum);
            tiemposViewHolder.valueText5 = view.findViewById(R.id.tiemposTR);
            tiemposViewHolder.valueText6 = view.findViewById(R.id.tiemposTMg);
            // The order of the lookups does not matter. valueText7 to valueText9 end up as the N
            // group's Num, R and Mg views.
            tiemposViewHolder.valueText8 = view.findViewById(R.id.tiemposNR);
            tiemposViewHolder.valueText9 = view.findViewById(R.id.tiemposNMg);
            tiemposViewHolder.valueText7 = view.findViewById(R.id.tiemposNNum);
            return tiemposViewHolder;
        }
    }
}
