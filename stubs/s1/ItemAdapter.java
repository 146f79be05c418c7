// Stand-in for RecyclerView.Adapter under a third renamed name (field type of the grid adapters).
package s1;

public abstract class ItemAdapter extends recycler.ItemAdapter {
}
