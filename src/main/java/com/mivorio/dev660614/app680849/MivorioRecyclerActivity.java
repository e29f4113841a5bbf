/*
 * Builds a two-column grid whose adapter turns each section name into a title row; a tap starts
 * the activity named by that section. The list comes from getActivityNames, which defaults to
 * getActivityClasses and which subclasses may override.
 */
package com.mivorio.dev660614.app680849;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's sections by title in a grid; tapping one starts it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected String[] getActivityNames() {
        return getActivityClasses();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity sets the content layout, so findViewById below finds the recycler only
        // after this call.
        initActivity();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // 2 is the column count the layout manager starts from.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new SectionAdapter(getActivityNames()));
    }

    private final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
        private final String[] sections;

        SectionAdapter(String[] sections) {
            this.sections = sections;
        }

        @Override
        public int getItemCount() {
            return sections.length;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // Each section is shown under its <name>_activity_title string.
            String section = sections[position];
            // getIdentifier gives 0 for a missing string, and setText(0) throws, so every listed
            // section needs its title resource.
            int titleId = getResources().getIdentifier(section + "_activity_title", "string", getPackageName());
            holder.title.setText(titleId);
            // Holders are reused across positions, so the section is rebound here and onClick
            // always starts the one currently shown.
            holder.section = section;
        }
    }

    private final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        String section;

        SectionHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The class name is built as in GalleryIdResolver: package name, a dot, and the
            // section.
            startActivity(new Intent().setClassName(MivorioRecyclerActivity.this, getPackageName() + "." + section));
        }
    }
}
