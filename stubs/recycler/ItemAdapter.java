// Stand-in for RecyclerView.Adapter under a second renamed name (a subclass of app.recycler.BaseAdapter). Its
// adapters bind recycler.PositionProvider holders: they implement onBindViewHolder(recycler.PositionProvider, int),
// to which the app.recycler form is bridged.
package recycler;

public abstract class ItemAdapter extends app.recycler.BaseAdapter {

    public abstract void onBindViewHolder(PositionProvider holder, int position);

    @Override
    public void onBindViewHolder(app.recycler.PositionProvider holder, int position) {
        onBindViewHolder((PositionProvider) holder, position);
    }
}
